package lanvora.sdk;

/** Names the entries of the generated {@link R} that lanvora.sdk uses, one line per member. */
public final class SdkResources {

    public static final class StringResources {
        /**
         * Each member mirrors one R entry; add a line here for each new entry the SDK uses.
         */
        public static final int sdk_share_via = R.string.sdk_share_via;
    }
}
