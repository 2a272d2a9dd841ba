/*
 * Checks that loading the mod through the host Launcher wires up the registries, the config file,
 * event listeners on both buses, the creative tab and the fuel registry. The static block forces
 * TestWorld to load first, which writes dbd.toml and runs Launcher.load, so every test here reads
 * the values from TestWorld.CONFIG. The last two tests also exercise FuelConfig.parseList and the
 * FuelRegistry rebuild on TagsUpdatedEvent, capturing stderr through stderrOf to check the
 * warnings.
 */
package dbd;

import static org.junit.jupiter.api.Assertions.*;

import com.atsuishio.superbwarfare.data.vehicle.subdata.VehicleType;

import dbd.config.FuelConfig;
import dbd.registry.FuelRegistry;

import host.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadTest {
    static { TestWorld.player(); }

    /** Job 1: registries, COMMON config, listeners on both buses. */
    @Test
    void modLoads() {
        // Each id must exist under the same name as a block, an item and a block entity type.
        for (String id : List.of("dbd:fuel_canister", "dbd:fuel_pump")) {
            ResourceLocation rl = ResourceLocation.parse(id);
            assertNotNull(ForgeRegistries.BLOCKS.getValue(rl));
            assertNotNull(ForgeRegistries.ITEMS.getValue(rl));
            assertNotNull(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(rl));
        }
        assertSame(DBD.FUEL_NOZZLE.get(), TestWorld.item("dbd:fuel_nozzle"));
        // Launcher.context.configs maps file name to config type; dbd.toml must be registered as
        // COMMON.
        assertEquals(ModConfig.Type.COMMON, Launcher.context.configs.get("dbd.toml"));
        assertTrue(Launcher.MOD_BUS.listenedTypes().containsAll(List.of(BuildCreativeModeTabContentsEvent.class, EntityRenderersEvent.RegisterRenderers.class)));
        assertTrue(MinecraftForge.EVENT_BUS.listenedTypes().containsAll(List.of(TagsUpdatedEvent.class, ItemTossEvent.class, LivingDropsEvent.class)));
    }

    /** Job 2: the canister and the pump in f_256791_ only. */
    @Test
    void creativeTab() {
        // Every tab the Launcher saw is checked: all but f_256791_ must receive an empty list, so
        // adding to another tab fails here; order matters too, with the canister before the pump.
        Launcher.TABS.forEach((tab, items) -> assertEquals(tab == CreativeModeTabs.f_256791_
                ? List.of(DBD.FUEL_CANISTER_ITEM.get(), DBD.FUEL_PUMP_ITEM.get()) : List.of(), items));
    }

    /** Job 3: values from dbd.toml, out of range falls back; parseList skips, warns, keeps the last. */
    @Test
    void config() {
        // These match the strings in TestWorld.CONFIG, while conversionInterval is written as 500
        // and read back as 20.
        assertEquals(List.of("minecraft:lava = 20000"), FuelConfig.LIGHT_FLUID_FUELS.get());
        assertEquals(20, FuelConfig.CONVERSION_INTERVAL.get());
        // No heavy fluid key is written to the file, so this is the value the config supplies when
        // the key is absent.
        assertEquals(List.of("tfmg:diesel = 75000"), FuelConfig.HEAVY_FLUID_FUELS.get());
        // Traced: "a = 1" is later replaced by "a=2"; "=5", "b=" and "nothing" are dropped; "b =
        // x" is dropped with a warning; "c=-3" keeps its negative value.
        String log = stderrOf(() -> assertEquals(Map.of("a", 2, "c", -3),
                FuelConfig.parseList(List.of("a = 1", "=5", "b=", "nothing", "b = x", "c=-3", "a=2"))));
        assertTrue(log.contains("Invalid fuel entry format: b = x"), log);
    }

    /**
     * Runs the action with System.err swapped for an in-memory autoflushing stream and returns
     * what was written; the finally restores the real stream even when an assertion inside the
     * action throws.
     */
    private static String stderrOf(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return log.toString();
    }

    /** Job 4: rebuilt from the config on SERVER_DATA_LOAD (items, fluids, #tags; unknown names and empty tags warned), not on a client update. */
    @Test
    void fuelRegistry() {
        ItemStack coal = new ItemStack(TestWorld.item("minecraft:coal"));
        // Coal and charcoal both get 800 through the #minecraft:coals entry, while AA reads the
        // heavy list, where coal is 1600.
        assertEquals(800, FuelRegistry.getFuelValue(coal, VehicleType.CAR));
        assertEquals(800, FuelRegistry.getFuelValue(new ItemStack(TestWorld.item("minecraft:charcoal")), VehicleType.CAR));
        assertEquals(1600, FuelRegistry.getFuelValue(coal, VehicleType.AA));
        assertEquals(20000, FuelRegistry.getFluidValue(TestWorld.fluid("minecraft:lava"), VehicleType.CAR));
        // DEFENSE reads artilleryFluidFuels, so lava gives 10000 there against 20000 for CAR.
        assertEquals(10000, FuelRegistry.getFluidValue(TestWorld.fluid("minecraft:lava"), VehicleType.DEFENSE));
        assertEquals(0, FuelRegistry.getFluidValue(TestWorld.fluid("minecraft:water"), VehicleType.CAR));
        List<? extends String> before = FuelConfig.LIGHT_FLUID_FUELS.get();
        try {
            FuelConfig.LIGHT_FLUID_FUELS.set(List.of("minecraft:water = 7"));
            // A client-packet cause must not rebuild the registry, so water stays at 0 despite the
            // new config value.
            MinecraftForge.EVENT_BUS.post(new TagsUpdatedEvent(TagsUpdatedEvent.UpdateCause.CLIENT_PACKET_RECEIVED));
            assertEquals(0, FuelRegistry.getFluidValue(TestWorld.fluid("minecraft:water"), VehicleType.CAR));
            // The server data load rebuilds from the config, warns about nope:thing and the empty
            // tag, and replaces the light fluid list whole: water becomes 7 and lava drops to 0.
            String log = stderrOf(() -> MinecraftForge.EVENT_BUS.post(new TagsUpdatedEvent(TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD)));
            assertTrue(log.contains("nope:thing not found") && log.contains("Tag #minecraft:no_such_tag empty or missing!"), log);
            assertEquals(7, FuelRegistry.getFluidValue(TestWorld.fluid("minecraft:water"), VehicleType.CAR));
            assertEquals(0, FuelRegistry.getFluidValue(TestWorld.fluid("minecraft:lava"), VehicleType.CAR));
        } finally {
            // Restoring the list and posting another server load rebuilds the registry, so later
            // tests see the original fuel values.
            FuelConfig.LIGHT_FLUID_FUELS.set(before);
            MinecraftForge.EVENT_BUS.post(new TagsUpdatedEvent(TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD));
        }
    }
}
