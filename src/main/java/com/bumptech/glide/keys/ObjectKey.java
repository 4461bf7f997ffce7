package com.bumptech.glide.keys;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/** A {@link Key} based on an object's {@link #hashCode} and {@link #equals(Object)} methods. */
public final class ObjectKey implements Key {
  private final Object object;

  public ObjectKey(Object object) {
    // The wrapped object must not be null, because equals, hashCode, toString and updateDiskCacheKey all
    // dereference it.
    this.object = Preconditions.checkNotNull(object, "Argument must not be null");
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{"
            + "object="
            + object
            + '}';
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The digest is built from toString, not from hashCode or equals. Two keys that are equal
    // therefore digest the same only if their strings also match.
    messageDigest.update(object.toString().getBytes(CHARSET));
  }
}
