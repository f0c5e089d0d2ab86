// Stand-in for NeoForge's loader: builds the mod bus, constructs the @Mod class, then posts capability registration.
package net.neoforged.fml;

import java.lang.invoke.*;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.capabilities.*;

public final class ModLoader {
    private static IEventBus bus;

    public static synchronized void load(Class<?> mod) throws ReflectiveOperationException {
        if (bus != null) return;
        MethodHandles.lookup().ensureInitialized(net.minecraft.world.item.Items.class);
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        bus = BusBuilder.builder().build();
        mod.getConstructor(IEventBus.class, ModContainer.class).newInstance(bus, new ModContainer());
        bus.post(new RegisterCapabilitiesEvent());
    }
}
