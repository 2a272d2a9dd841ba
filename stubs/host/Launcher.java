// Host (stand-in for Forge's mod loader): loads a @Mod class as Forge does and gives back a world to play in.
package host;

import static net.minecraftforge.registries.ForgeRegistries.BLOCKS;
import static net.minecraftforge.registries.ForgeRegistries.BLOCK_ENTITY_TYPES;
import static net.minecraftforge.registries.ForgeRegistries.FLUIDS;
import static net.minecraftforge.registries.ForgeRegistries.ITEMS;

import java.net.URL;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.atsuishio.superbwarfare.data.vehicle.subdata.VehicleType;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import dbd.registry.FuelRegistry;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Launcher {
    public static final EventBus MOD_BUS = new EventBus();
    public static final Map<ResourceKey<CreativeModeTab>, List<Item>> TABS = new LinkedHashMap<>();
    public static final Map<ResourceLocation, BlockEntityRenderer<?>> RENDERERS = new LinkedHashMap<>();
    public static final Font FONT = new Font();
    public static FMLJavaModLoadingContext context;
    private static Object mod;

    /** Once per JVM: Minecraft's content, the mod's constructor, registries, tabs, tags, renderers. */
    public static synchronized Object load(String modClass, Path gameDir) throws ReflectiveOperationException {
        // Later calls return the first mod and ignore both arguments; Forge instead finds and
        // loads every mod on its own.
        if (mod != null) return mod;
        registerMinecraft();
        context = new FMLJavaModLoadingContext(MOD_BUS, gameDir.resolve("config"));
        Class<?> type = Class.forName(modClass);
        String id = type.getAnnotation(Mod.class).value();
        URL modsToml = type.getResource("/META-INF/mods.toml");
        List<Config> mods = modsToml == null ? List.of() : new TomlParser().parse(modsToml).get("mods");
        if (mods.stream().noneMatch(m -> id.equals(m.get("modId")))) throw new IllegalStateException("mods.toml does not declare " + id);
        mod = type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        // Only these four registries get a RegisterEvent, and no setup events such as
        // FMLCommonSetupEvent follow; Forge posts RegisterEvent for every registry and then the
        // setup events.
        for (ForgeRegistry<?> registry : List.of(BLOCKS, FLUIDS, ITEMS, BLOCK_ENTITY_TYPES)) MOD_BUS.post(new RegisterEvent(registry));
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.allTabs()) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            MOD_BUS.post(event);
            TABS.put(tab, event.entries);
        }
        MinecraftForge.EVENT_BUS.post(new TagsUpdatedEvent(TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD));
        if (FMLEnvironment.dist == Dist.CLIENT) {
            EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
            MOD_BUS.post(event);
            // Renderers are built once here, from a context that holds only the font; Minecraft
            // builds them again on each resource reload, with a fuller context.
            event.blockEntityRenderers.forEach((t, provider) ->
                    RENDERERS.put(BLOCK_ENTITY_TYPES.getKey(t), provider.create(new BlockEntityRendererProvider.Context(FONT))));
        }
        return mod;
    }

    /**
     * Adds only air, water, lava, coal, charcoal, the two buckets and the coals tag; Minecraft
     * also registers the empty and flowing fluids, among much else.
     */
    private static void registerMinecraft() {
        BLOCKS.register(ResourceLocation.parse("air"), Blocks.f_50016_);
        FLUIDS.register(ResourceLocation.parse("water"), new Fluid("Water"));
        FLUIDS.register(ResourceLocation.parse("lava"), new Fluid("Lava"));
        Item coal = new Item(new Item.Properties()), charcoal = new Item(new Item.Properties());
        Item bucket = new Item(new Item.Properties().m_41487_(16));
        ITEMS.register(ResourceLocation.parse("coal"), coal);
        ITEMS.register(ResourceLocation.parse("charcoal"), charcoal);
        ITEMS.register(ResourceLocation.parse("bucket"), bucket);
        ITEMS.register(ResourceLocation.parse("lava_bucket"), new Item(new Item.Properties().m_41487_(1).craftRemainder(bucket)));
        ITEMS.bindTag(ResourceLocation.parse("coals"), List.of(coal, charcoal));
    }

    /** A new server level with a player at the origin. */
    public static Player newPlayer() {
        ServerLevel level = new ServerLevel();
        Player player = new Player(level);
        level.addEntity(player);
        return player;
    }

    private static void printFuel(VehicleType vehicle, ResourceLocation id, int value) {
        if (value > 0) System.out.println("fuel " + vehicle + " " + id + " = " + value);
    }

    /** The example: loads the given mod from this folder (config/ read when present) and prints what loaded. */
    public static void main(String[] args) throws Exception {
        Object loaded = load(args.length > 0 ? args[0] : "dbd.DBD", Path.of("."));
        String ns = loaded.getClass().getAnnotation(Mod.class).value();
        for (ForgeRegistry<?> registry : List.of(BLOCKS, ITEMS, BLOCK_ENTITY_TYPES)) {
            registry.getEntries().keySet().stream().filter(id -> id.namespace().equals(ns)).forEach(id -> System.out.println(
                    (registry == BLOCKS ? "block " : registry == ITEMS ? "item " : "block entity type ") + id));
        }
        context.configs.forEach((file, type) -> System.out.println("config " + file + " " + type));
        TABS.forEach((tab, items) -> System.out.println("tab " + tab.location() + ": " + items.stream().map(ITEMS::getKey).toList()));
        RENDERERS.forEach((id, renderer) -> System.out.println("renderer " + id + ": " + renderer.getClass().getName()));
        System.out.println("mod bus listens to " + MOD_BUS.listenedTypes().stream().map(Class::getSimpleName).toList());
        System.out.println("forge bus listens to " + MinecraftForge.EVENT_BUS.listenedTypes().stream().map(Class::getSimpleName).toList());
        for (VehicleType vehicle : VehicleType.values()) {
            FLUIDS.getEntries().forEach((id, fluid) -> printFuel(vehicle, id, FuelRegistry.getFluidValue(fluid, vehicle)));
            ITEMS.getEntries().forEach((id, item) -> printFuel(vehicle, id, FuelRegistry.getFuelValue(new ItemStack(item), vehicle)));
        }
        System.out.println("VehicleEntity implements " + Arrays.stream(VehicleEntity.class.getInterfaces()).map(Class::getName).toList());
    }
}
