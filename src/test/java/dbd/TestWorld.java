/*
 * Shared fixture for all the tests: loading the class writes CONFIG to
 * target/test-game/config/dbd.toml and loads the mod once through Launcher, so every test reads
 * these fuel values. The remaining static methods look up fluids and items by id and build
 * canisters, players and vehicles for the tests.
 */
package dbd;

import com.atsuishio.superbwarfare.data.vehicle.subdata.VehicleType;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import dbd.items.FuelCanisterItem;

import host.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Loads the mod once as the host does, with the config below; hands out new worlds. */
public final class TestWorld {
    /**
     * nope:thing and #minecraft:no_such_tag match nothing, and LoadTest expects warnings for both;
     * the conversionInterval of 500 is read back there as 20.
     */
    public static final String CONFIG = """
            ["Fuel Settings"]
            lightItemFuels = ["#minecraft:coals = 800", "minecraft:lava_bucket = 20000", "nope:thing = 5"]
            lightFluidFuels = ["minecraft:lava = 20000"]
            heavyItemFuels = ["minecraft:coal = 1600", "#minecraft:no_such_tag = 5"]
            artilleryFluidFuels = ["minecraft:lava = 10000"]
            ["General Settings"]
            conversionInterval = 500
            """;

    static {
        try {
            Path dir = Path.of("target", "test-game");
            // The config directory must exist before the file is written and before Launcher.load
            // reads it.
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/dbd.toml"), CONFIG);
            Launcher.load("dbd.DBD", dir);
        } catch (Exception e) {
            // Wrapping the failure makes class initialization itself fail, so any test touching
            // TestWorld errors out instead of running against an unloaded mod.
            throw new ExceptionInInitializerError(e);
        }
    }

    /** A player at the origin, looking along +z, in a new server level. */
    public static Player player() { return Launcher.newPlayer(); }

    /**
     * Returns whatever the Forge fluid registry gives for the id; tests compare these by identity.
     */
    public static Fluid fluid(String id) { return ForgeRegistries.FLUIDS.getValue(ResourceLocation.parse(id)); }

    public static Item item(String id) { return ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(id)); }

    /**
     * The canister is given the fluid and amount through FuelCanisterItem.setFluid; tests pass 0
     * mB for an empty canister of that fluid.
     */
    public static ItemStack canister(String fluid, int amount) {
        ItemStack stack = new ItemStack(DBD.FUEL_CANISTER_ITEM.get());
        FuelCanisterItem.setFluid(stack, new FluidStack(fluid(fluid), amount));
        return stack;
    }

    /** A vehicle with 9 slots, z blocks ahead of the player's eyes. */
    public static VehicleEntity vehicle(Player player, VehicleType type, int maxEnergy, double z) {
        // Added to the player's level so that level ticks and the player's interactions can find
        // it.
        VehicleEntity vehicle = new VehicleEntity(player.m_9236_(), type, maxEnergy, 9);
        vehicle.setPos(0, 0, z);
        player.m_9236_().addEntity(vehicle);
        return vehicle;
    }
}
