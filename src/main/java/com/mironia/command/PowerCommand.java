package com.mironia.command;

import com.mironia.attachment.ModAttachments;
import com.mironia.attachment.PowerData;
import com.mironia.network.PowerSync;
import com.mironia.power.PowerType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * The operator-only /power command, acting on the player who runs it: "set" switches the power,
 * which ChoosePowerPacket never does, and "reset" clears it and shows the selection screen again.
 */
public final class PowerCommand {

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Permission level 2 is the operator level for game-changing commands.
        event.getDispatcher().register(Commands.literal("power")
                .requires(src -> src.hasPermission(2))
                .then(Commands.literal("set")
                        .then(Commands.argument("power", StringArgumentType.word())
                                .executes(ctx -> set(ctx.getSource(), StringArgumentType.getString(ctx, "power")))))
                .then(Commands.literal("reset")
                        .executes(ctx -> reset(ctx.getSource()))));
    }

    private static int set(CommandSourceStack src, String id) throws CommandSyntaxException {
        ServerPlayer sp = src.getPlayerOrException();
        // byId ignores case. An unknown id changes nothing.
        PowerType type = PowerType.byId(id).orElse(null);
        if (type == null) {
            src.sendFailure(Component.literal("Unknown power '" + id + "'."));
            return 0;
        }
        PowerData data = ModAttachments.get(sp);
        // setType wipes paths and unlocks and keeps energy, XP and skill points.
        data.setType(type);
        data.setSelectionShown(true);
        PowerSync.send(sp);
        src.sendSuccess(() -> Component.literal("Your power is now " + type.displayName() + "."), false);
        return 1;
    }

    private static int reset(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer sp = src.getPlayerOrException();
        PowerData data = ModAttachments.get(sp);
        data.setType(null);
        data.setSelectionShown(false);
        PowerSync.send(sp);
        PowerSync.openSelection(sp);
        src.sendSuccess(() -> Component.literal("Your power has been reset. Choose a new one."), false);
        return 1;
    }
}
