// Stand-in for Bukkit's mark of a listener's event method.
package org.bukkit.event;

import java.lang.annotation.*;

/**
 * Lacks Bukkit's priority and ignoreCancelled elements.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
