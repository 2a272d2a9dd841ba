/*
 * Lets other code set a VehicleEntity's energy by calling its setEnergy method through this Mixin
 * interface.
 */
package dbd.mixins;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

// Mixin 接口：对 VehicleEntity 的保护/私有方法做 Accessor，以便外部安全调用
@Mixin(value = VehicleEntity.class, remap = false)
public interface VehicleEntityAccessor {
    /**
     * Cast a VehicleEntity to this interface to call it; the amount goes straight to setEnergy.
     */
    @Invoker("setEnergy")
    void callSetEnergy(int amount);
}
