/*
 * Holds per-vehicle-type fuel values for items and fluids, read from config string lists.
 * initialize clears both tables, then calls register once per config group; register parses that
 * group's item and fluid lists through buildMap and stores the same two map objects under every
 * vehicle type passed to it. getFuelValue and getFluidValue read these tables and return 0 for a
 * type with no entry or an unlisted key, so initialize has to run before lookups give any non-zero
 * value.
 */
package dbd.registry;

import com.atsuishio.superbwarfare.data.vehicle.subdata.VehicleType;

import dbd.config.FuelConfig;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 核心燃料价值注册表。
 * 按 VehicleType 登记物品与流体的燃料值。
 */
public class FuelRegistry {
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Types registered in the same group share one map instance, so a change to it for one type
     * changes it for the whole group.
     */
    private static final EnumMap<VehicleType, Map<Item, Integer>> ITEM_FUELS = new EnumMap<>(VehicleType.class);
    private static final EnumMap<VehicleType, Map<Fluid, Integer>> FLUID_FUELS = new EnumMap<>(VehicleType.class);

    public static void initialize() {
        // Clearing first means a rerun starts from empty tables instead of mixing in entries left
        // from the previous run.
        ITEM_FUELS.clear();
        FLUID_FUELS.clear();
        LOGGER.info("[DBD] Initializing fuel registry...");

        // 按载具类型注册各组燃料配置
        register(FuelConfig.LIGHT_ITEM_FUELS, FuelConfig.LIGHT_FLUID_FUELS, VehicleType.CAR);
        // If a type were passed to two register calls, the later call would replace the maps
        // stored for it by the earlier one.
        register(FuelConfig.HEAVY_ITEM_FUELS, FuelConfig.HEAVY_FLUID_FUELS, VehicleType.TANK, VehicleType.APC, VehicleType.AA);
        register(FuelConfig.ARTILLERY_ITEM_FUELS, FuelConfig.ARTILLERY_FLUID_FUELS, VehicleType.ARTILLERY, VehicleType.DEFENSE);
        register(FuelConfig.NAVAL_ITEM_FUELS, FuelConfig.NAVAL_FLUID_FUELS, VehicleType.BOAT);
        register(FuelConfig.AIRCRAFT_ITEM_FUELS, FuelConfig.AIRCRAFT_FLUID_FUELS, VehicleType.AIRPLANE, VehicleType.HELICOPTER, VehicleType.DRONE);

        LOGGER.info("[DBD] Initialization complete!");
    }

    private static void register(
            ForgeConfigSpec.ConfigValue<List<? extends String>> items,
            ForgeConfigSpec.ConfigValue<List<? extends String>> fluids,
            VehicleType... targets
    ) {
        // Each list is parsed once per call, so a group's maps are built once and not once per
        // target type.
        Map<Item, Integer> parsedItems = buildMap(items.get(), ForgeRegistries.ITEMS, Registries.f_256913_);
        Map<Fluid, Integer> parsedFluids = buildMap(fluids.get(), ForgeRegistries.FLUIDS, Registries.f_256808_);

        for (VehicleType type : targets) {
            ITEM_FUELS.put(type, parsedItems);
            FLUID_FUELS.put(type, parsedFluids);
        }
    }

    private static <T> Map<T, Integer> buildMap(
            List<? extends String> configList,
            IForgeRegistry<T> registry,
            ResourceKey<Registry<T>> registryKey
    ) {
        Map<T, Integer> map = new HashMap<>();
        // Entries are handled in the iteration order of the map parseList returns; when an item or
        // fluid is reached twice, directly or through a tag, the later put overwrites the earlier
        // value.
        FuelConfig.parseList(configList).forEach((key, energy) -> {
            if (key.startsWith("#")) {
                // 标签解析
                TagKey<T> tag = TagKey.m_203882_(registryKey, ResourceLocation.parse(key.substring(1)));
                // A null tags() result or an empty tag only logs a warning and adds nothing.
                Optional.ofNullable(registry.tags())
                        .map(t -> t.getTag(tag))
                        .filter(t -> !t.isEmpty())
                        .ifPresentOrElse(t -> {
                            t.forEach(v -> map.put(v, energy));
                            LOGGER.info("Tag {} matched {} entries with energy {}", key, t.size(), energy);
                        }, () -> LOGGER.warn("Tag {} empty or missing!", key));
            } else {
                // 普通物品或流体解析
                Optional.ofNullable(registry.getValue(ResourceLocation.parse(key)))
                        .ifPresentOrElse(v -> map.put(v, energy),
                                () -> LOGGER.warn("{} not found in registry!", key));
            }
        });
        return map;
    }

    public static boolean isFixed(VehicleType type) {
        // True only for ARTILLERY and DEFENSE, the two types the artillery config group covers.
        return type == VehicleType.ARTILLERY || type == VehicleType.DEFENSE; // 固定炮塔
    }

    public static int getFuelValue(ItemStack stack, VehicleType type) {
        Map<Item, Integer> map = ITEM_FUELS.get(type);
        // Returns 0 when the type has no map or the key taken from the stack is not listed, so 0
        // means no fuel value.
        return map != null ? map.getOrDefault(stack.m_41720_(), 0) : 0;
    }

    public static int getFluidValue(Fluid fluid, VehicleType type) {
        Map<Fluid, Integer> map = FLUID_FUELS.get(type);
        // Same rule as getFuelValue: a missing type map or an unlisted fluid yields 0.
        return map != null ? map.getOrDefault(fluid, 0) : 0;
    }
}
