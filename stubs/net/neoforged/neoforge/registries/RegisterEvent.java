package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Stand-in for NeoForge's RegisterEvent: posted once on the mod bus; every DeferredRegister fills its entries. */
public class RegisterEvent extends Event implements IModBusEvent {}
