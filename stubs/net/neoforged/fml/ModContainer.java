// Stand-in for NeoForge: configs keep the values they hold in memory, no file is read.
package net.neoforged.fml;

public class ModContainer {
    public void registerConfig(net.neoforged.fml.config.ModConfig.Type type, net.neoforged.neoforge.common.ModConfigSpec spec) {}
}
