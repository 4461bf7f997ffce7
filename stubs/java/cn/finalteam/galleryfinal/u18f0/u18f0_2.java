// Stand-in for GalleryFinal's picked photo (photo picker, not served here; obfuscated names kept as the
// app calls them): ᣰ is the photo's file path.
package cn.finalteam.galleryfinal.u18f0;

public class u18f0_2 {
    public String ᣰ;
}
