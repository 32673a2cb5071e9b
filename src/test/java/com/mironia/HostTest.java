package com.mironia;

import java.util.List;

import com.mironia.attachment.ModAttachments;
import com.mironia.attachment.PowerData;
import com.mironia.power.PowerType;
import com.mironia.world.AltarBossManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import org.junit.jupiter.api.BeforeEach;
import org.lwjgl.glfw.GLFW;

import standin.Host;

/** Starts a fresh stand-in world for each test; the mod itself is loaded once. */
public abstract class HostTest {
    protected Host host;

    @BeforeEach
    void newWorld() {
        host = Host.start();
    }

    /** A player who joins and picks the power on the selection screen, as a player would. */
    protected ServerPlayer hero(PowerType type) {
        ServerPlayer p = host.join("Hero");
        for (int i = 0; i < 10 && !host.screenText().contains("Select " + type.displayName()); i++) host.press(GLFW.GLFW_KEY_D);
        host.press(GLFW.GLFW_KEY_ENTER);
        return p;
    }

    protected static PowerData data(ServerPlayer p) { return ModAttachments.get(p); }

    /** The Altar Guardians alive in the level. */
    protected List<WitherSkeleton> guardians() {
        return host.level().getAllEntities().stream().filter(e -> e.entityTags().contains(AltarBossManager.TAG))
                .map(WitherSkeleton.class::cast).toList();
    }

    /** A Wither Skeleton the given number of blocks in front of the player. */
    protected WitherSkeleton skeletonAhead(ServerPlayer p, double blocks) {
        return host.spawn(EntityType.WITHER_SKELETON, p.position().add(p.getLookAngle().scale(blocks)));
    }
}
