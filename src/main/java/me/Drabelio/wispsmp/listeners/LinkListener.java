/*
 * Applies the shared effects of two players linked through LinkManager. Drunk or splashed positive
 * potions and food gains are copied to the partner on the next tick. A lethal hit is turned into a
 * totem-like save unless a save already happened within the last 60 ticks. Right-clicking a link
 * item teleports the player to their partner. The near-death mark in LinkManager ties the damage
 * and death handlers together. If one partner takes a lethal hit while the other is marked, the
 * hit lands and the partner is then killed as well.
 */
package me.Drabelio.wispsmp.listeners;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import me.Drabelio.wispsmp.WispSMP;
import me.Drabelio.wispsmp.managers.LinkManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LinkListener implements Listener {

    private final WispSMP plugin;
    private final LinkManager linkManager;

    /**
     * Holds partners whose shared food gain is pending. Food changes for them are ignored until
     * the task runs, so the gain is not passed back.
     */
    private final Set<UUID> sharingFood = new HashSet<>();
    /**
     * Holds players whose lethal hit landed while their partner was still marked near death.
     * onPlayerDeath removes them and kills the partner.
     */
    private final Set<UUID> simultaneousDeath = new HashSet<>();

    /**
     * Only these types are copied to a partner; any other effect a potion gives stays with the
     * drinker.
     */
    private static final Set<PotionEffectType> POSITIVE_EFFECTS = new HashSet<>();
    static {
        POSITIVE_EFFECTS.add(PotionEffectType.SPEED);
        POSITIVE_EFFECTS.add(PotionEffectType.HASTE);
        POSITIVE_EFFECTS.add(PotionEffectType.STRENGTH);
        POSITIVE_EFFECTS.add(PotionEffectType.JUMP_BOOST);
        POSITIVE_EFFECTS.add(PotionEffectType.REGENERATION);
        POSITIVE_EFFECTS.add(PotionEffectType.RESISTANCE);
        POSITIVE_EFFECTS.add(PotionEffectType.FIRE_RESISTANCE);
        POSITIVE_EFFECTS.add(PotionEffectType.WATER_BREATHING);
        POSITIVE_EFFECTS.add(PotionEffectType.INVISIBILITY);
        POSITIVE_EFFECTS.add(PotionEffectType.NIGHT_VISION);
        POSITIVE_EFFECTS.add(PotionEffectType.HEALTH_BOOST);
        POSITIVE_EFFECTS.add(PotionEffectType.ABSORPTION);
        POSITIVE_EFFECTS.add(PotionEffectType.SATURATION);
        POSITIVE_EFFECTS.add(PotionEffectType.LUCK);
        POSITIVE_EFFECTS.add(PotionEffectType.SLOW_FALLING);
        POSITIVE_EFFECTS.add(PotionEffectType.CONDUIT_POWER);
        POSITIVE_EFFECTS.add(PotionEffectType.DOLPHINS_GRACE);
        POSITIVE_EFFECTS.add(PotionEffectType.HERO_OF_THE_VILLAGE);
    }

    public LinkListener(WispSMP plugin) {
        this.plugin = plugin;
        this.linkManager = plugin.getLinkManager();
    }

    @EventHandler
    public void onPickupItem(EntityPickupItemEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        ItemStack item = event.getItem().getItemStack();

        // A player that LinkManager reports as holding one kind of link item cannot pick up the
        // other kind.
        if (linkManager.hasThing1(player) && linkManager.isThing2(item)) {
            event.setCancelled(true);
        } else if (linkManager.hasThing2(player) && linkManager.isThing1(item)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPotionEffect(EntityPotionEffectEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        EntityPotionEffectEvent.Cause cause = event.getCause();
        // Only drinking and splashing are shared. The partner's copy comes from addPotionEffect,
        // whose cause is neither of these, so it is not passed back again.
        if (cause != EntityPotionEffectEvent.Cause.POTION_DRINK
                && cause != EntityPotionEffectEvent.Cause.POTION_SPLASH) return;

        if (event.getNewEffect() == null) return;
        if (!POSITIVE_EFFECTS.contains(event.getNewEffect().getType())) return;

        Player partner = linkManager.getLinkedPartner(player);
        if (partner == null) return;

        PotionEffect effect = event.getNewEffect();

        // The copy is applied on the next tick, outside the event, by which time the effect has
        // reached the drinker.
        Bukkit.getScheduler().runTask(plugin, () -> partner.addPotionEffect(effect));
    }

    @EventHandler
    public void onFoodLevelChange(FoodLevelChangeEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (sharingFood.contains(player.getUniqueId())) return;

        // Only gains are shared; losses and unchanged levels are ignored.
        if (event.getFoodLevel() <= player.getFoodLevel()) return;

        Player partner = linkManager.getLinkedPartner(player);
        if (partner == null) return;

        // If the food level rises from 14 to 18, the delta is 4, and a partner at 17 goes to
        // min(20, 21) = 20.
        int delta = event.getFoodLevel() - player.getFoodLevel();
        sharingFood.add(partner.getUniqueId());

        Bukkit.getScheduler().runTask(plugin, () -> {
            partner.setFoodLevel(Math.min(20, partner.getFoodLevel() + delta));
            sharingFood.remove(partner.getUniqueId());
        });
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onEntityDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // The handler runs at HIGH priority and checks cancellation by hand, so earlier handlers
        // that cancel the hit prevent a save.
        if (event.isCancelled()) return;

        // getFinalDamage includes armor and other reductions. At 4 health, 6 final damage gives
        // -2, which counts as lethal.
        double health = player.getHealth() - event.getFinalDamage();
        if (health > 0) return;

        Player partner = linkManager.getLinkedPartner(player);
        if (partner == null) return;

        // The save works once: a player saved within the last 60 ticks takes this hit.
        if (linkManager.isNearDeath(player.getUniqueId())) return;

        // The partner was saved in the last 60 ticks, so this hit is allowed to land. Clearing the
        // partner's mark and recording this player lets onPlayerDeath kill the partner too.
        if (linkManager.isNearDeath(partner.getUniqueId())) {
            linkManager.clearNearDeath(partner.getUniqueId());
            simultaneousDeath.add(player.getUniqueId());
            return;
        }

        event.setCancelled(true);
        player.setHealth(1.0);

        // This applies Regeneration II for 45 s, Absorption II for 5 s and Fire Resistance for 40
        // s.
        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 900, 1));
        player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 100, 1));
        player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 40 * 20, 0));

        player.getWorld().spawnParticle(Particle.TOTEM_OF_UNDYING,
                player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5, 0.1);
        player.playSound(player.getLocation(), Sound.ITEM_TOTEM_USE, 1.0f, 1.0f);

        // The mark lasts 60 ticks (3 s). During that time a second lethal hit on this player
        // lands, and a lethal hit on the partner takes both players down.
        linkManager.recordNearDeath(player.getUniqueId());

        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            linkManager.clearNearDeath(player.getUniqueId());
        }, 60L);
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player dead = event.getEntity();

        // Killing the partner on the next tick triggers onPlayerDeath for them as well. Their UUID
        // is not in the set, so the chain stops there.
        if (simultaneousDeath.remove(dead.getUniqueId())) {
            Player partner = linkManager.getLinkedPartner(dead);
            if (partner != null) {
                Bukkit.getScheduler().runTask(plugin, () -> {
                    partner.setHealth(0);
                });
            }
        }

        // Clearing the mark here means a player who dies while marked starts the next life without
        // it.
        linkManager.clearNearDeath(dead.getUniqueId());
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Interact events fire once per hand, so only the main-hand event is handled to teleport
        // once.
        if (event.getHand() != EquipmentSlot.HAND) return;
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();

        if (!linkManager.isThing1(item) && !linkManager.isThing2(item)) return;

        Player partner = linkManager.getLinkedPartner(player);
        if (partner == null) return;

        Material material = item.getType();
        // The cooldown is per material, so every item of that material shares it.
        if (player.hasCooldown(material)) return;

        // Cancelling stops the item's normal right-click use before the teleport.
        event.setCancelled(true);

        player.teleport(partner.getLocation());
        // 1200 ticks is 60 s.
        player.setCooldown(material, 1200);

    }
}
