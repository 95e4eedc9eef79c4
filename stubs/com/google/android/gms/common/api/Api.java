// Stand-in for Play services' Api, which can't be built without its internal client classes; replaces the one in play-services-basement.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {

    public interface ApiOptions {
        interface HasOptions extends ApiOptions {
        }
    }
}
