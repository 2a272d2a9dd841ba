/*
 * Builds one Forge config spec in a static block. The "Fuel Settings" section holds paired item
 * and fluid fuel lists for five vehicle groups. The "General Settings" section holds the refuel
 * switches, the conversion interval and per-conversion budgets, and the canister and pump
 * capacities. SPEC is built only after every value is defined and both sections are popped.
 * parseList turns list entries of the form "key = number" into a lookup map for other code.
 */
package dbd.config;

import dbd.DBD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

public class FuelConfig {

    /**
     * Shared by the static block and both list helpers, so the helpers only work while a section
     * is pushed and before build is called.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    // 1. Fuel Settings

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> LIGHT_ITEM_FUELS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> LIGHT_FLUID_FUELS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> HEAVY_ITEM_FUELS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> HEAVY_FLUID_FUELS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ARTILLERY_ITEM_FUELS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ARTILLERY_FLUID_FUELS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> NAVAL_ITEM_FUELS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> NAVAL_FLUID_FUELS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> AIRCRAFT_ITEM_FUELS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> AIRCRAFT_FLUID_FUELS;

    // 2. General Settings

    public static final ForgeConfigSpec.BooleanValue ENERGY_REFUEL;
    public static final ForgeConfigSpec.IntValue CONVERSION_INTERVAL;
    public static final ForgeConfigSpec.IntValue MAX_ITEMS_PER_CONVERSION;
    public static final ForgeConfigSpec.IntValue MAX_FUEL_PER_CONVERSION;
    public static final ForgeConfigSpec.BooleanValue FIXED_ENERGY_REFUEL;
    public static final ForgeConfigSpec.IntValue CANISTER_CAPACITY;
    public static final ForgeConfigSpec.IntValue PUMP_CAPACITY;

    static {
        // 1. Fuel Settings

        BUILDER.push("Fuel Settings");
        BUILDER.comment("Format for entries: 'modid:name = energy_value' or '#tag = energy_value'");

        // Item lists default to one empty string, while fluid lists default to their single
        // example entry, such as "tfmg:diesel = 75000".
        LIGHT_ITEM_FUELS   = itemFuelList("lightItemFuels", "Cars");
        LIGHT_FLUID_FUELS  = fluidFuelList("lightFluidFuels", "tfmg:gasoline = 50000");
        HEAVY_ITEM_FUELS   = itemFuelList("heavyItemFuels", "Tanks, APCs and Anti Aircraft vehicles");
        HEAVY_FLUID_FUELS  = fluidFuelList("heavyFluidFuels", "tfmg:diesel = 75000");
        ARTILLERY_ITEM_FUELS = itemFuelList("artilleryItemFuels", "Fixed Cannons");
        ARTILLERY_FLUID_FUELS = fluidFuelList("artilleryFluidFuels", "tfmg:diesel = 100000");
        NAVAL_ITEM_FUELS   = itemFuelList("navalItemFuels", "Boats");
        NAVAL_FLUID_FUELS  = fluidFuelList("navalFluidFuels", "tfmg:heavy_oil = 100000");
        AIRCRAFT_ITEM_FUELS = itemFuelList("aircraftItemFuels", "Airplanes and Helicopters");
        AIRCRAFT_FLUID_FUELS = fluidFuelList("aircraftFluidFuels", "tfmg:kerosene = 30000");

        // Closing this section here is what places the following values under "General Settings"
        // and not nested inside it.
        BUILDER.pop();

        // 2. General Settings

        BUILDER.push("General Settings");
        ENERGY_REFUEL = BUILDER.comment("Should default refuel with electricity still be possible?")
                .define("energyRefuel", false);

        // The 1 to 100 range keeps the interval from ever being zero.
        CONVERSION_INTERVAL = BUILDER.comment("Tick interval between refueling checks (20 ticks = 1 second) [1-100 ticks]")
                .defineInRange("conversionInterval", 20, 1, 100);

        MAX_ITEMS_PER_CONVERSION = BUILDER.comment("How much items can go through conversion? [1-10000 items]")
                .defineInRange("maxItemsPerConversion", 5, 1, 10_000);

        MAX_FUEL_PER_CONVERSION = BUILDER.comment("How much fuel can go through conversion? [1-1000000 mB]")
                .defineInRange("maxFuelPerConversion", 250, 1, 1_000_000);

        FIXED_ENERGY_REFUEL = BUILDER.comment("Should fixed vehicles use energy instead of fuel list? Works even if 'energyRefuel' is 'false'.")
                .define("fixedEnergyRefuel", true);

        CANISTER_CAPACITY = BUILDER.comment("Canister fluid capacity. [1-1000000 mB]")
                .defineInRange("canisterCapacity", 8000, 1, 1_000_000);

        PUMP_CAPACITY = BUILDER.comment("Pump fluid capacity. [1-1000000 mB]")
                .defineInRange("pumpCapacity", 64000, 1, 1_000_000);

        BUILDER.pop();

        // Built last, so only the values defined above belong to the spec.
        SPEC = BUILDER.build();
    }

    private static ForgeConfigSpec.ConfigValue<List<? extends String>> itemFuelList(String name, String vehicle) {
        return BUILDER.comment("Fuel used by " + vehicle + ".", "Solid fuel list. (items)")
                .defineList(name, List.of(""), o -> o instanceof String);
    }

    private static ForgeConfigSpec.ConfigValue<List<? extends String>> fluidFuelList(String name, String example) {
        return BUILDER.comment("Liquid fuel list. (energy per 1000mB)")
                .defineList(name, List.of(example), o -> o instanceof String);
    }

    // ── Parsing ───────────────────────────────────────────────────────────────
    // Config format:
    //   item/fluid:  "modid:name = energy"     or  "#tag = energy"

    /**
     * Parses a list of "key = value" strings into a key → integer map.
     * Entries without a key or value are skipped; entries with a non-numeric value
     * are skipped with a warning.
     */
    public static Map<String, Integer> parseList(List<? extends String> list) {
        Map<String, Integer> map = new HashMap<>(list.size());
        for (String s : list) {
            int sep = s.indexOf('=');
            // A missing '=' gives -1 and an empty key gives 0, and both are rejected, as is an '='
            // in the last position. The default "" entry is skipped the same way. For "tfmg:diesel
            // = 75000", sep is 12, so the key is "tfmg:diesel" and the value is 75000.
            if (sep <= 0 || sep >= s.length() - 1) continue;
            try {
                // Duplicate keys keep the later entry. A key such as "#tag" is kept with its '#',
                // and signed values such as "-5" parse as well.
                map.put(s.substring(0, sep).trim(), Integer.parseInt(s.substring(sep + 1).trim()));
            } catch (NumberFormatException e) {
                // An entry like "coal = x", or "a= " whose value trims to empty, is logged, and
                // the loop goes on with the remaining entries.
                DBD.LOGGER.warn("Invalid fuel entry format: {}", s);
            }
        }
        // An empty list gives an empty, mutable map.
        return map;
    }
}
