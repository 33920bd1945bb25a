package com.bridetra.platform.single.pay;

/** Something kept in the local store while it is pending. */
public interface Registrable {

    boolean register();

    boolean unregister();
}
