package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Stand-in for FML's mod loading, as a client: finds the mod through META-INF/neoforge.mods.toml,
 * constructs its @Mod classes (common ones first) with their arguments given by type, and registers
 * the static subscribers of its @EventBusSubscriber classes, mod-bus events on the mod bus and the
 * rest on NeoForge.EVENT_BUS. The caller then posts the loading events on the mod bus.
 */
public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);

    private ModLoader() {}

    /** Loads the first mod the classpath's mods.toml names. */
    public static ModContainer load() {
        try {
            URL toml = ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath");
            String text;
            try (InputStream in = toml.openStream()) { text = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
            Matcher m = MOD_ID.matcher(text);
            if (!m.find()) throw new IllegalStateException("mods.toml names no modId");
            String modId = m.group(1);
            Path root = Paths.get(toml.toURI()).getParent().getParent();

            IEventBus modBus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(modId, modBus);
            List<Class<?>> entries = new ArrayList<>();
            for (Class<?> c : classesUnder(root)) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId) && forClient(mod.dist())) entries.add(c);
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                if (sub != null && sub.modid().equals(modId) && forClient(sub.value())) registerSubscriber(c, modBus);
            }
            entries.sort(Comparator.comparingInt(c -> c.getAnnotation(Mod.class).dist().length));
            for (Class<?> c : entries) construct(c, modBus, container);
            return container;
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the mod", e);
        }
    }

    private static boolean forClient(Dist[] dists) { return dists.length == 0 || Arrays.asList(dists).contains(Dist.CLIENT); }

    private static List<Class<?>> classesUnder(Path root) throws IOException {
        List<Class<?>> out = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(p).toString().replace('/', '.').replace('\\', '.');
                try {
                    out.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
                } catch (ClassNotFoundException | LinkageError ignored) {
                    // not loadable on this side
                }
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static void registerSubscriber(Class<?> c, IEventBus modBus) {
        for (Method method : c.getDeclaredMethods()) {
            SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
            // Annotated methods that are not static, or that do not take exactly one parameter,
            // are skipped silently, where the NeoForge bus refuses to register such a class.
            if (sub == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) continue;
            Class<? extends Event> type = (Class<? extends Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
            method.setAccessible(true);
            bus.addListener(sub.priority(), sub.receiveCanceled(), (Class<Event>) type, event -> invoke(method, event));
        }
    }

    private static void invoke(Method method, Event event) {
        try {
            method.invoke(null, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        }
    }

    private static void construct(Class<?> c, IEventBus modBus, ModContainer container) {
        try {
            // Takes the first declared constructor of any visibility and passes null for parameter
            // types it does not know, where FML requires exactly one public constructor and
            // rejects unsupported argument types.
            Constructor<?> ctor = c.getDeclaredConstructors()[0];
            Object[] args = new Object[ctor.getParameterCount()];
            Class<?>[] types = ctor.getParameterTypes();
            for (int i = 0; i < args.length; i++) {
                args[i] = types[i] == IEventBus.class ? modBus : types[i] == ModContainer.class ? container
                        : types[i] == Dist.class ? Dist.CLIENT : null;
            }
            ctor.setAccessible(true);
            ctor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + c.getName(), e);
        }
    }
}
