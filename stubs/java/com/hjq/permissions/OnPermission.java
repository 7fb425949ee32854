// Stand-in for XXPermissions' OnPermission (com.hjq.permissions, not served): the result of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /**
     * Some or all of the asked permissions are held; all tells whether every one is.
     */
    void hasPermission(List<String> granted, boolean all);

    /**
     * Some asked permissions were refused; never is true when the system will no longer ask for one of them.
     */
    void noPermission(List<String> denied, boolean never);
}
