/*
 * Sets up the mod. Three deferred registers hold the canister, pump and nozzle blocks, items and
 * block entity types, and the constructor attaches them and a common config to the mod event bus.
 * The constructor also adds the listeners: creative-tab filling on the mod bus, the pump renderer
 * on the mod bus for clients only, and tag reload, item toss and living drop handlers on the game
 * bus. The toss and drop handlers keep linked nozzles from lying loose in the world. They take the
 * nozzle away and, where its pump still stands, mark the pump as holding it again.
 */
package dbd;

import com.mojang.logging.LogUtils;

import dbd.block.FuelCanisterBlock;
import dbd.block.FuelCanisterBlockEntity;
import dbd.block.FuelPumpBlock;
import dbd.block.FuelPumpBlockEntity;
import dbd.config.FuelConfig;
import dbd.items.FuelCanisterItem;
import dbd.items.FuelNozzleItem;
import dbd.registry.FuelRegistry;
import dbd.renderer.FuelPumpRenderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TagsUpdatedEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

@Mod(DBD.MOD_ID)
public class DBD {
    /**
     * Namespace for every registry name below and the base of the config file name, giving
     * dbd.toml.
     */
    public static final String MOD_ID = "dbd";
    public static final Logger LOGGER = LogUtils.getLogger();

    // ── Registries ────────────────────────────────────────────────────────────────

    public static final DeferredRegister<Block>               BLOCKS        =
            DeferredRegister.create(ForgeRegistries.BLOCKS,               MOD_ID);
    public static final DeferredRegister<Item>                ITEMS         =
            DeferredRegister.create(ForgeRegistries.ITEMS,                MOD_ID);
    public static final DeferredRegister<BlockEntityType<?>>  BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES,   MOD_ID);

    // ── Blocks & Items ────────────────────────────────────────────────────────────

    public static final RegistryObject<Block> FUEL_CANISTER_BLOCK =
            BLOCKS.register("fuel_canister", () -> new FuelCanisterBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_60978_(2.0f)
                            .m_60918_(SoundType.f_56743_)
                            .m_60955_()
            ));

    /**
     * The supplier calls FUEL_CANISTER_BLOCK.get(), so it relies on blocks being registered before
     * items. That holds because the supplier only runs during item registration.
     */
    public static final RegistryObject<Item> FUEL_CANISTER_ITEM =
            ITEMS.register("fuel_canister", () -> new FuelCanisterItem(
                    FUEL_CANISTER_BLOCK.get(),
                    new Item.Properties().m_41487_(1)
            ));

    /**
     * FuelCanisterBlockEntity's constructor reads this object, so the type has to exist before any
     * canister entity is built.
     */
    public static final RegistryObject<BlockEntityType<FuelCanisterBlockEntity>> FUEL_CANISTER_BE =
            BLOCK_ENTITIES.register("fuel_canister", () ->
                    BlockEntityType.Builder.m_155273_(FuelCanisterBlockEntity::new, FUEL_CANISTER_BLOCK.get()).m_58966_(null)
            );

    // ── Fuel Pump ─────────────────────────────────────────────────────────────────

    public static final RegistryObject<Block> FUEL_PUMP_BLOCK =
            BLOCKS.register("fuel_pump", () -> new FuelPumpBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_60978_(3.0f)
                            .m_60918_(SoundType.f_56743_)
                            .m_60955_()
            ));

    /**
     * The pump uses a plain BlockItem, so FuelPumpBlock's own placement checks decide whether it
     * can be placed.
     */
    public static final RegistryObject<Item> FUEL_PUMP_ITEM =
            ITEMS.register("fuel_pump", () -> new BlockItem(
                    FUEL_PUMP_BLOCK.get(),
                    new Item.Properties().m_41487_(64)
            ));

    /**
     * The type is bound to the whole pump block, yet FuelPumpBlock only creates an entity for the
     * lower half.
     */
    public static final RegistryObject<BlockEntityType<FuelPumpBlockEntity>> FUEL_PUMP_BE =
            BLOCK_ENTITIES.register("fuel_pump", () ->
                    BlockEntityType.Builder.m_155273_(FuelPumpBlockEntity::new, FUEL_PUMP_BLOCK.get()).m_58966_(null)
            );

    // ── Fuel Nozzle ───────────────────────────────────────────────────────────────

    public static final RegistryObject<Item> FUEL_NOZZLE =
            ITEMS.register("fuel_nozzle", () -> new FuelNozzleItem(
                    new Item.Properties().m_41487_(1)
            ));

    // ── Constructor ───────────────────────────────────────────────────────────────

    public DBD(FMLJavaModLoadingContext context) {
        // The config is stored as dbd.toml; FuelConfig.SPEC must be ready when this runs.
        context.registerConfig(ModConfig.Type.COMMON, FuelConfig.SPEC, MOD_ID + ".toml");

        // Each register must be attached to the mod bus here in the constructor. Otherwise its
        // entries are never created, and every get() on their RegistryObjects fails.
        BLOCKS.register(context.getModEventBus());
        ITEMS.register(context.getModEventBus());
        BLOCK_ENTITIES.register(context.getModEventBus());

        // Creative tab contents are a mod-bus event, so this listener goes on the same bus as the
        // registers.
        context.getModEventBus().addListener(this::onBuildCreativeTab);
        // The pump's display is registered on the client only, so a dedicated server never loads it.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            context.getModEventBus().addListener(this::onRegisterRenderers);
        }

        // Tag reloads, tosses and drops are game events, so these three go on the global Forge bus
        // rather than the mod bus.
        MinecraftForge.EVENT_BUS.addListener(this::onTagsUpdated);
        MinecraftForge.EVENT_BUS.addListener(this::onItemToss);
        MinecraftForge.EVENT_BUS.addListener(this::onLivingDrops);
    }

    // ── Event handlers ────────────────────────────────────────────────────────────

    private void onBuildCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // The nozzle is left out of the tab. A nozzle is created only when it is pulled from a
        // pump.
        if (event.getTabKey() == CreativeModeTabs.f_256791_) {
            event.accept(FUEL_CANISTER_ITEM);
            event.accept(FUEL_PUMP_ITEM);
        }
    }

    /**
     * Only reached on clients, because the constructor adds this listener only there. It binds
     * FuelPumpRenderer to the pump entity type.
     */
    private void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(FUEL_PUMP_BE.get(), FuelPumpRenderer::new);
    }

    private void onTagsUpdated(TagsUpdatedEvent event) {
        // Rebuilds FuelRegistry only when tags come from loading server data, not when a client
        // receives synced tags.
        if (event.getUpdateCause() == TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD) {
            FuelRegistry.initialize();
        }
    }

    /**
     * Handles a player throwing a nozzle. The thrown entity is discarded only when the nozzle has
     * a linked position, so an unlinked nozzle stays on the ground.
     */
    private void onItemToss(ItemTossEvent event) {
        ItemStack stack = event.getEntity().m_32055_();
        if (!(stack.m_41720_() instanceof FuelNozzleItem)) return;

        BlockPos pumpPos = FuelNozzleItem.getLinkedPos(stack);
        if (pumpPos != null) {
            event.getEntity().m_142687_(Entity.RemovalReason.DISCARDED);
            BlockState state = event.getEntity().m_9236_().m_8055_(pumpPos);
            // The pump may have been broken or replaced since the nozzle was pulled, so the state
            // is only rewritten when a FuelPumpBlock still stands at the stored position.
            if (state.m_60734_() instanceof FuelPumpBlock) {
                event.getEntity().m_9236_().m_46597_(pumpPos, state.m_61124_(FuelPumpBlock.HAS_NOZZLE, true));
            }
        }
    }

    private void onLivingDrops(LivingDropsEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;

        // Every nozzle in the drops is removed, linked or not, so a death never leaves one behind.
        // Other drops are kept because the predicate returns false for them.
        event.getDrops().removeIf(itemEntity -> {
            ItemStack stack = itemEntity.m_32055_();
            if (!(stack.m_41720_() instanceof FuelNozzleItem)) return false;

            BlockPos pumpPos = FuelNozzleItem.getLinkedPos(stack);
            // A linked nozzle also sets HAS_NOZZLE back to true on its pump, if a pump is still at
            // that position.
            if (pumpPos != null) {
                BlockState state = itemEntity.m_9236_().m_8055_(pumpPos);
                if (state.m_60734_() instanceof FuelPumpBlock) {
                    itemEntity.m_9236_().m_46597_(pumpPos, state.m_61124_(FuelPumpBlock.HAS_NOZZLE, true));
                }
            }
            return true;
        });
    }
}
