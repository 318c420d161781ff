// Replaces Permission of RxPermissions 0.10.x (com.github.tbruyelle), which no registry serves.
package com.tbruyelle.rxpermissions2;

/**
 * The outcome of asking for one permission.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
