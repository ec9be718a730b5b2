/*
 * Keeps crops, which are armor stands named "OreCrops-Stand" tied to a soil block, in step with
 * the world. Right-clicking a seed on matching soil plants one, right-clicking a ripe stand
 * harvests and replants it, and bone meal speeds it up. Hitting, trampling, breaking the soil,
 * explosions and pistons remove it. Stands are found with getNearbyEntities boxes around a block
 * position and then filtered by type and custom name. Planting and removal go through
 * OreCrops.Crops(), and players' crop counts go through OreCrops.getScores().
 */
package com.beltadex.listeners;

import com.beltadex.OreCrops;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.PistonBaseMaterial;

public class InteractListener implements Listener {
    /**
     * Handles right-clicks while holding a seed and physical pressure on farmland; every
     * right-click on a block with a seed in hand is cancelled, whatever it hits.
     */
    @EventHandler
    public void onSeedPlace(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        Block b = e.getClickedBlock();
        ItemStack item = p.getInventory().getItemInMainHand();
        // A one-item copy is compared with the seed list, so ItemStack equality, which includes
        // the amount, matches a hand holding any stack size.
        ItemStack single = new ItemStack(item);
        single.setAmount(1);

        if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            if (!OreCrops.Crops().getAllSeeds().contains(single)) return;
            // Cancelling stops the vanilla use of the held item; because of the return above, the
            // crafting table branch below runs only when a seed is held.
            e.setCancelled(true);
            String type = OreCrops.getFunctions().getSeedTypeFromItem(item); //used to differentiate crops

            // Each crop type names its own soil material, so a seed plants only on that block.
            if (b.getType() == OreCrops.Crops().getSeedSoil(type)) {
                if (!OreCrops.getScores().canPlaceCrop(p)) {
                    p.sendMessage(OreCrops.getPrefix() + "§cYou've reached your Crop Limit of: §7" + OreCrops.getScores().getMaxCrops(p));
                    return; //checks if player has reached crop limit
                }
                // The block above the soil must be air, and the tiny box at the planting point
                // must hold no entity of any kind, so any entity there, not just a crop stand,
                // blocks planting.
                if (b.getLocation().add(0, 1, 0).getBlock().getType() == Material.AIR) {
                    if (b.getLocation().getWorld().getNearbyEntities(b.getLocation().add(0.5, -0.5, 0.5), 0.1, 0.01, 0.1).size() < 1) { //only if there's no crop there yet
                        // One seed is taken from the hand and the player's count is raised before
                        // the stand is built at the same point the check above used.
                        OreCrops.getFunctions().subItemInHand(p); //removes the item in the player's hand
                        OreCrops.getScores().addPlaceCropsCount(p); //add 1 to their crop count
                        OreCrops.Crops().buildCrop(b.getLocation().add(0.5, -0.5, 0.5), type, e.getPlayer(), "0"); //plants the crop
                    }
                }

            } else if (b.getType() == Material.CRAFTING_TABLE) {
                OreCrops.getCraftingMenus().openCraftingMenu(p);
            }
        } else if (e.getAction() == Action.PHYSICAL) {
            // Only farmland is looked at, and every crop stand within 0.1 of the point at the
            // block's x-z centre and base height is removed with drops.
            if (b.getType() != Material.FARMLAND) return;
            b.getWorld().getNearbyEntities(b.getLocation().add(0.5, 0, 0.5), 0.1, 0.1, 0.1).forEach(entity -> {
                if (!(entity instanceof ArmorStand)) return;
                if (entity.getCustomName() == null) return;
                if (!entity.getCustomName().equalsIgnoreCase("OreCrops-Stand")) return; //removes the crop when trampled
                OreCrops.Crops().removeCrop(entity, OreCrops.getFunctions().getCropOwner(entity), true, true);
            });
        }
    }


    /**
     * Right-clicking a crop stand is cancelled after the name checks, which keeps the vanilla
     * armor stand interaction from running.
     */
    @EventHandler
    public void onCropRMBClick(PlayerInteractAtEntityEvent e) {
        Player p = e.getPlayer();
        Entity ent = e.getRightClicked();
        ItemStack item = p.getInventory().getItemInMainHand();

        if (!(ent instanceof ArmorStand)) return;
        if (ent.getCustomName() == null) return;
        if (!ent.getCustomName().equalsIgnoreCase("OreCrops-Stand"))
            return; //this is used to determine if what u right click on is a crop or not

        e.setCancelled(true); //cancels the original event

        // A ripe crop is harvested only if the config allows it; otherwise, as with an unripe one,
        // control falls through to the bone meal check.
        if (OreCrops.getFunctions().isCropLastStage(ent)) {//if the crop is finished

            if (OreCrops.getCfg().canHarvestByRMB()) {
                // Harvest is the only removal call in this class that passes false as the last
                // argument; buildCrop then puts a stage "0" crop of the same type and owner back
                // at the stand's location.
                OreCrops.Crops().removeCrop(ent, OreCrops.getFunctions().getCropOwner(ent), true, false); //drops item
                OreCrops.Crops().buildCrop(ent.getLocation(), OreCrops.getFunctions().getCropType(ent), OreCrops.getFunctions().getCropOwner(ent), "0"); //remove old crop and replace it
                return;
            }
        }
        if (!OreCrops.getCfg().canUseBonemeal()) return;

        if (item.getType() == Material.BONE_MEAL) {
            try {
                // Adds the configured bonus to the stand's stored crop time, then takes one item
                // and shows five particles 1.5 blocks up. Particle.valueOf throws when the server
                // has no constant of that name; by then the time and the item have already been
                // applied, and the exception only goes to sendError.
                OreCrops.getScores().setCropTime(ent, OreCrops.getScores().getCropTime(ent) + OreCrops.getCfg().getBonemealBonus()); //applies bonemeal effect
                OreCrops.getFunctions().subItemInHand(e.getPlayer());
                e.getRightClicked().getWorld().spawnParticle(Particle.valueOf("VILLAGER_HAPPY"), e.getRightClicked().getLocation().add(0, 1.5, 0), 5, 0.5, 0.5, 0.5); //removes item and spawns particles
            } catch (Exception exception) {
                OreCrops.getFunctions().sendError("§c" + exception.toString());
            }
        }

    }

    @EventHandler
    public void onCropLMBClick(EntityDamageByEntityEvent e) {
        // Any player hit on a crop stand is cancelled so the stand takes no damage, and the crop
        // is removed with drops, ripe or not.
        if (!(e.getDamager() instanceof Player)) return;
        if (!(e.getEntity() instanceof ArmorStand)) return;
        if (e.getEntity().getCustomName() == null) return;
        if (!e.getEntity().getCustomName().equalsIgnoreCase("OreCrops-Stand")) return;
        e.setCancelled(true);

        OreCrops.Crops().removeCrop(e.getEntity(), OreCrops.getFunctions().getCropOwner(e.getEntity()), true, true); //removes crop and drops item
    }

    @EventHandler
    public void onBreakSoil(BlockBreakEvent e) {
        // Breaking farmland clears the crop tied to it, using the same 0.1 box as trampling.
        if (e.getBlock().getType() != Material.FARMLAND) return;
        e.getBlock().getWorld().getNearbyEntities(e.getBlock().getLocation().add(0.5, 0, 0.5), 0.1, 0.1, 0.1).forEach(entity -> {
            if (!(entity instanceof ArmorStand)) return;
            if (entity.getCustomName() == null) return;
            if (!entity.getCustomName().equalsIgnoreCase("OreCrops-Stand")) return; //removes the crop when broken
            OreCrops.Crops().removeCrop(entity, OreCrops.getFunctions().getCropOwner(entity), true, true);
        });
    }

    @EventHandler
    public void onExplosion(EntityExplodeEvent e) {
        // Every crop stand within 4 blocks of the explosion's centre on each axis is removed,
        // regardless of which blocks the explosion destroys.
        e.getLocation().getWorld().getNearbyEntities(e.getLocation(), 4, 4, 4).forEach(entity -> {
            if (!(entity instanceof ArmorStand)) return;
            if (entity.getCustomName() == null) return;
            if (!entity.getCustomName().equalsIgnoreCase("OreCrops-Stand")) return; //removes the crop when blown up
            OreCrops.Crops().removeCrop(entity, OreCrops.getFunctions().getCropOwner(entity), true, true);
        });
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
        // A block placed against farmland is cancelled when a crop stand lies in the box covering
        // the block beneath the placed one, reaching 0.4 either side of its centre.
        if(e.getBlockAgainst().getType() == Material.FARMLAND) {
            e.getBlock().getWorld().getNearbyEntities(e.getBlock().getLocation().add(0.5, -0.5, 0.5), 0.4, 0.5, 0.4).forEach(entity -> {
                if (!(entity instanceof ArmorStand)) return;
                if (entity.getCustomName() == null) return;
                if (!entity.getCustomName().equalsIgnoreCase("OreCrops-Stand")) return; //blocks placing on top of a crop
                e.setCancelled(true);
            });
        }
    }

    @EventHandler
    public void onPistonPush(BlockPistonExtendEvent e) {
        // The facing comes from the legacy PistonBaseMaterial data, and head is moved one block
        // that way plus a centring offset. For example, a piston at (10, 64, 10) facing SOUTH
        // gives (10.5, 62.5, 11.5), the point at which onSeedPlace builds a crop on soil at (10,
        // 63, 11), under the block the head moves into.
        BlockFace targetFace = ((PistonBaseMaterial)e.getBlock().getState().getData()).getFacing();

        Location head = e.getBlock().getLocation();
        if(targetFace == BlockFace.SOUTH){
            head.add(0.5, -1.5, 1.5);
        }
        if(targetFace == BlockFace.EAST){
            head.add(1.5, -1.5, 0.5);
        }
        if(targetFace == BlockFace.WEST){
            head.add(-0.5, -1.5, 0.5);
        }
        if(targetFace == BlockFace.NORTH){
            head.add(0.5, -1.5, -0.5);
        }
        if(targetFace == BlockFace.DOWN){
            head.add(0.5, -2.5, 0.5);
        }
        if(targetFace == BlockFace.UP){
            head.add(0.5, 1.5, 0.5);
        }

        // Any crop stand within 0.4 of that point is removed with drops.
        if(head.getWorld().getNearbyEntities(head, 0.4,0.4,0.4).size() > 0) {
            head.getWorld().getNearbyEntities(head, 0.4, 0.4, 0.4).forEach(entity -> {
                if (!(entity instanceof ArmorStand)) return;
                if (entity.getCustomName() == null) return;
                if (!entity.getCustomName().equalsIgnoreCase("OreCrops-Stand")) return; //removes the crop when pushed into

                OreCrops.Crops().removeCrop(entity, OreCrops.getFunctions().getCropOwner(entity), true, true);
            });
        }

        // For each block the piston moves, crops on moved farmland are removed, and so is any crop
        // at the same facing offset from that block.
        for(Block block : e.getBlocks()){
            if(block.getType() == Material.FARMLAND) {
                block.getWorld().getNearbyEntities(block.getLocation().add(0.5, 0, 0.5), 0.1, 0.1, 0.1).forEach(entity -> {
                    if (!(entity instanceof ArmorStand)) return;
                    if (entity.getCustomName() == null) return;
                    if (!entity.getCustomName().equalsIgnoreCase("OreCrops-Stand")) return; //removes the crop when its soil is moved
                    OreCrops.Crops().removeCrop(entity, OreCrops.getFunctions().getCropOwner(entity), true, true);
                });
            }

            // Uses the same offsets as head, applied to each moved block's own location.
            Location check = block.getLocation();
            if(targetFace == BlockFace.SOUTH){
                check.add(0.5, -1.5, 1.5);
            }
            if(targetFace == BlockFace.EAST){
                check.add(1.5, -1.5, 0.5);
            }
            if(targetFace == BlockFace.WEST){
                check.add(-0.5, -1.5, 0.5);
            }
            if(targetFace == BlockFace.NORTH){
                check.add(0.5, -1.5, -0.5);
            }
            if(targetFace == BlockFace.DOWN){
                check.add(0.5, -2.5, 0.5);
            }
            if(targetFace == BlockFace.UP){
                check.add(0.5, 1.5, 0.5);
            }

            if(check.getWorld().getNearbyEntities(check, 0.4,0.4,0.4).size() > 0) {
                check.getWorld().getNearbyEntities(check, 0.4, 0.4, 0.4).forEach(entity -> {
                    if (!(entity instanceof ArmorStand)) return;
                    if (entity.getCustomName() == null) return;
                    if (!entity.getCustomName().equalsIgnoreCase("OreCrops-Stand")) return; //removes the crop when pushed into

                    OreCrops.Crops().removeCrop(entity, OreCrops.getFunctions().getCropOwner(entity), true, true);
                });
            }
        }
    }

    @EventHandler
    public void onPistonPull(BlockPistonRetractEvent e) {
        // Only crops on moved farmland are removed; unlike the push handler, there is no offset
        // check.
        for(Block block : e.getBlocks()){
            if(block.getType() == Material.FARMLAND) {
                block.getWorld().getNearbyEntities(block.getLocation().add(0.5, 0, 0.5), 0.1, 0.1, 0.1).forEach(entity -> {
                    if (!(entity instanceof ArmorStand)) return;
                    if (entity.getCustomName() == null) return;
                    if (!entity.getCustomName().equalsIgnoreCase("OreCrops-Stand")) return; //removes the crop when its soil is moved
                    OreCrops.Crops().removeCrop(entity, OreCrops.getFunctions().getCropOwner(entity), true, true);
                });
            }
        }
    }
}
