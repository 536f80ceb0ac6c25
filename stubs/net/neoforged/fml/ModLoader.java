// Stand-in for FML's mod loading: what NeoForge does to load the mod, and no more.
package net.neoforged.fml;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class ModLoader {
    /**
     * Constructs the @Mod class with a new mod bus, registers each @EventBusSubscriber class of its
     * package that is meant for this side on the bus it names, then posts the mod bus events.
     */
    public static IEventBus load(Class<?> modClass, Dist dist) throws Exception {
        var modBus = BusBuilder.builder().build();
        modClass.getConstructor(IEventBus.class).newInstance(modBus);
        var root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI())
                .resolve(modClass.getPackageName().replace('.', File.separatorChar));
        try (var files = Files.walk(root)) {
            for (var file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                var name = modClass.getPackageName() + "." + root.relativize(file).toString()
                        .replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                var type = Class.forName(name, false, modClass.getClassLoader());
                var subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
                }
            }
        }
        for (var tab : CreativeModeTabs.values()) modBus.post(new BuildCreativeModeTabContentsEvent(tab));
        modBus.post(new RegisterPayloadHandlersEvent());
        return modBus;
    }
}
