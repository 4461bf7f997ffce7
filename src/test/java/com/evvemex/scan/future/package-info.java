/**
 * Every test draws real pixels, so all run in one Robolectric sandbox: the native library loads
 * in one class loader only.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.evvemex.scan.future;

import org.robolectric.annotation.GraphicsMode;
