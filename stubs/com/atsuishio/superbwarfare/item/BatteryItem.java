// Stand-in for the vehicle mod: only what dbd calls.
package com.atsuishio.superbwarfare.item;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;

/** A battery: each stack holds its own charge. */
public class BatteryItem extends Item {
    private final int charge;

    public BatteryItem(int charge) {
        super(new Properties().m_41487_(1));
        this.charge = charge;
    }

    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
        LazyOptional<EnergyStorage> energy = LazyOptional.of(() -> new EnergyStorage(charge, charge, charge));
        return new ICapabilityProvider() {
            @Override
            public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                return cap == ForgeCapabilities.ENERGY ? energy.cast() : LazyOptional.empty();
            }
        };
    }
}
