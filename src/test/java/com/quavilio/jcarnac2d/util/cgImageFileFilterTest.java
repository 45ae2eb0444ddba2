/*
 * Checks that cgImageFileFilter accepts directories and names ending in a listed extension, in
 * either case.
 */
package com.quavilio.jcarnac2d.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class cgImageFileFilterTest {

    @Test
    void acceptsDirectoriesAndListedExtensionsInAnyCase() {
        cgImageFileFilter f = new cgImageFileFilter(new String[] {"gif", "jpg"}, "JPEG & GIF Images");
        // The temp directory exists, so it takes the directory branch.
        assertTrue(f.accept(new File(System.getProperty("java.io.tmpdir"))));
        assertTrue(f.accept(new File("a.gif")));
        assertTrue(f.accept(new File("b.JPG")));
        assertFalse(f.accept(new File("c.png")));
        // A name that equals an extension but has no dot is rejected.
        assertFalse(f.accept(new File("gif")));
    }
}
