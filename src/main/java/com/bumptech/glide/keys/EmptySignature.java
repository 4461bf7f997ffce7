package com.bumptech.glide.keys;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A lightweight immutable key for use when signatures are unused.
 */
public final class EmptySignature implements Key {
    /**
     * The only instance. The private constructor blocks any other, so every empty signature is
     * this one shared object.
     */
    private static final EmptySignature EMPTY_KEY = new EmptySignature();

    private EmptySignature() {}

    public static EmptySignature obtain() {
        return EMPTY_KEY;
    }

    @Override public String toString() {
        return "EmptySignature";
    }

    @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Nothing to add to the digest.
    }
}
