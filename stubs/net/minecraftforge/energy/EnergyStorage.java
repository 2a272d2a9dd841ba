// Stand-in for Forge: only what dbd calls.
package net.minecraftforge.energy;

public class EnergyStorage implements IEnergyStorage {
    protected int energy;
    protected final int capacity, maxExtract;

    /**
     * Here the arguments are capacity, maxExtract and energy; Forge's three-argument constructor
     * takes capacity, maxReceive and maxExtract.
     */
    public EnergyStorage(int capacity, int maxExtract, int energy) {
        this.capacity = capacity;
        this.maxExtract = maxExtract;
        this.energy = Math.min(capacity, energy);
    }

    @Override
    public int extractEnergy(int max, boolean simulate) {
        int extracted = Math.max(0, Math.min(energy, Math.min(maxExtract, max)));
        if (!simulate) energy -= extracted;
        return extracted;
    }

    @Override
    public int getEnergyStored() { return energy; }
}
