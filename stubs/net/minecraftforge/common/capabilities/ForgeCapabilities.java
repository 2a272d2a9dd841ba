// Stand-in for Forge: only what dbd calls.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;

public class ForgeCapabilities {
    /**
     * These compare equal by name here; Forge's capabilities are distinct objects.
     */
    public static final Capability<IFluidHandler> FLUID_HANDLER = new Capability<>("fluid_handler");
    public static final Capability<IFluidHandlerItem> FLUID_HANDLER_ITEM = new Capability<>("fluid_handler_item");
    public static final Capability<IEnergyStorage> ENERGY = new Capability<>("energy");
}
