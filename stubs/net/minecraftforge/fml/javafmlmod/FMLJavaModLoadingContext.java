// Stand-in for Forge: only what dbd calls.
package net.minecraftforge.fml.javafmlmod;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private final IEventBus modBus;
    private final Path configDir;
    public final Map<String, ModConfig.Type> configs = new LinkedHashMap<>();

    public FMLJavaModLoadingContext(IEventBus modBus, Path configDir) {
        this.modBus = modBus;
        this.configDir = configDir;
    }

    public IEventBus getModEventBus() { return modBus; }

    /** Reads configDir/fileName as TOML when it exists; otherwise the defaults stand. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.put(fileName, type);
        Path file = configDir.resolve(fileName);
        // The file loads at registration and a missing one is not created, unlike Forge, which
        // loads later and writes defaults.
        if (!Files.exists(file)) return;
        try {
            spec.load(new TomlParser().parse(Files.readString(file)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
