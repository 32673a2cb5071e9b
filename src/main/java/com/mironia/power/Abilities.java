/*
 * Factory methods that fix the skill-point cost at 1, 2 or 3 and set whether full energy is
 * required, so a registration only passes the ability's own data.
 */
package com.mironia.power;

/** Convenience builders for {@link SimpleAbility}. */
public final class Abilities {
    private Abilities() {}

    public static SimpleAbility of(String id, String name, String desc, PowerType owner, AbilitySlot slot,
                                   int energyCost, int cooldownTicks, SimpleAbility.ActivateFn fn) {
        // Has no full-energy requirement and a 1-point unlock cost.
        return new SimpleAbility(id, name, desc, owner, slot, energyCost, cooldownTicks, false, 1, fn);
    }

    /** Ultimate ability costing 2 skill points. */
    public static SimpleAbility ult(String id, String name, String desc, PowerType owner, AbilitySlot slot,
                                    int energyCost, int cooldownTicks, SimpleAbility.ActivateFn fn) {
        return new SimpleAbility(id, name, desc, owner, slot, energyCost, cooldownTicks, false, 2, fn);
    }

    /**
     * Final ultimate: requires full energy and CONSUMES it on use.
     * Costs 3 skill points.
     */
    public static SimpleAbility finalPower(String id, String name, String desc, PowerType owner, AbilitySlot slot,
                                           int cooldownTicks, SimpleAbility.ActivateFn fn) {
        // Energy cost is fixed at 0, and the given function is wrapped so that energy drops to
        // zero only when it reports that it fired; a false return leaves energy untouched.
        return new SimpleAbility(id, name, desc, owner, slot, 0, cooldownTicks, true, 3,
                (p, d) -> {
                    boolean fired = fn.activate(p, d);
                    if (fired) d.setEnergy(0); // consume everything
                    return fired;
                });
    }

}
