// Stand-in for Forge: only what dbd calls.
package net.minecraftforge.energy;

public interface IEnergyStorage {
    int extractEnergy(int maxExtract, boolean simulate);

    int getEnergyStored();
}
