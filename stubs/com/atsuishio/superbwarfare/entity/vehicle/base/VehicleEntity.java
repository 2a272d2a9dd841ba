// Stand-in for the vehicle mod: only what dbd calls.
package com.atsuishio.superbwarfare.entity.vehicle.base;

import java.util.Arrays;

import com.atsuishio.superbwarfare.data.vehicle.subdata.VehicleType;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;

/** A vehicle with energy and item slots. */
public class VehicleEntity extends Entity {
    private final VehicleType type;
    private final int maxEnergy;
    private final ItemStack[] items;
    private int energy;
    private boolean wreck;

    public VehicleEntity(Level level, VehicleType type, int maxEnergy, int slots) {
        super(level, 3.0f, 2.0f);
        this.type = type;
        this.maxEnergy = maxEnergy;
        this.items = new ItemStack[slots];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public VehicleType getVehicleType() { return type; }

    public boolean hasEnergyStorage() { return maxEnergy > 0; }

    public int getEnergy() { return energy; }

    public void setEnergy(int energy) { this.energy = energy; }

    public int getMaxEnergy() { return maxEnergy; }

    public int getContainerSize() { return items.length; }

    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    public boolean isWreck() { return wreck; }

    public void setWreck(boolean wreck) { this.wreck = wreck; }

    /** Each tick: charges from battery items in the slots. */
    @Override
    public void m_6075_() {
        for (ItemStack stack : items) {
            IEnergyStorage battery = stack.getCapability(ForgeCapabilities.ENERGY).resolve().orElse(null);
            if (battery != null && battery.getEnergyStored() > 0) {
                energy += battery.extractEnergy(maxEnergy - energy, false);
            }
        }
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
}
