// Stand-in for Forge: only what dbd calls.
package net.minecraftforge.event.entity.item;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/** Cancelable: a cancelled toss is not spawned. */
public class ItemTossEvent extends Event {
    private final ItemEntity item;

    public ItemTossEvent(ItemEntity item, Player player) { this.item = item; }

    public ItemEntity getEntity() { return item; }
}
