package example;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import com.mironia.attachment.ModAttachments;
import com.mironia.power.PowerType;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.phys.Vec3;
import org.lwjgl.glfw.GLFW;

import standin.Host;

/**
 * The start: runs the stand-in game with the mod, joins a player, chooses the power named by the
 * first argument on the selection screen, puts a Wither Skeleton in front of the player, presses
 * the keys given as the other arguments and prints what the player sees.
 */
public final class Start {
    public static void main(String[] args) {
        Host host = Host.start();
        ServerPlayer player = host.join("Player");
        host.tick(1);
        print("Screen", host.screenText());

        String power = args.length > 0 ? PowerType.byId(args[0]).map(PowerType::displayName).orElse(args[0]) : null;
        for (int i = 0; power != null && i < 10 && !host.screenText().contains("Select " + power); i++) {
            host.press(GLFW.GLFW_KEY_D);
        }
        host.press(GLFW.GLFW_KEY_ENTER);

        WitherSkeleton skeleton = host.spawn(EntityType.WITHER_SKELETON, player.position().add(new Vec3(0, 0, 4)));
        for (String key : Arrays.asList(args).subList(Math.min(1, args.length), args.length)) {
            host.press(Character.toUpperCase(key.charAt(0)));
        }
        host.tick(5);

        print("Chat", player.chat().stream().map(Host::strip).toList());
        print("Action bar", player.actionBar());
        print("HUD", host.hudText());
        System.out.println("Energy: " + ModAttachments.get(player).energy() + " / " + ModAttachments.get(player).maxEnergy());
        System.out.println("Wither Skeleton: health " + skeleton.getHealth() + " / " + skeleton.getMaxHealth()
                + ", effects " + skeleton.getActiveEffects().stream().map(Start::effect).toList()
                + ", motion " + skeleton.getDeltaMovement() + (skeleton.isOnFire() ? ", burning" : ""));
    }

    /** The effect's name, looked up among the vanilla effect constants. */
    private static String effect(MobEffectInstance e) {
        for (Field f : MobEffects.class.getFields()) {
            try {
                if (f.get(null) == e.getEffect()) return f.getName().toLowerCase() + " " + (e.getAmplifier() + 1) + " (" + e.getDuration() + " ticks)";
            } catch (IllegalAccessException ignored) {
                // every constant is public
            }
        }
        return "other effect";
    }

    private static void print(String title, List<String> lines) {
        System.out.println("== " + title + " ==");
        lines.forEach(l -> System.out.println("  " + l));
    }
}
