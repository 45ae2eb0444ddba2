/*
 * Tests the shapefile reader on .shp files built by writeShp: a big-endian file header followed by
 * numbered records in the layout of each shape type. A URL or filename is set first, and
 * setFilename already checks the header. layerIn then gives the parser a layer inside a container
 * model and a graphic attribute before decode runs. The tests check the shapes placed in the
 * layer, their user handles, the header bounding box, the created-shapes listener and rejected
 * headers.
 */
package com.quavilio.decoders.shapefile;

import static org.junit.jupiter.api.Assertions.*;

import com.quavilio.jcarnac2d.model.attributes.cgGraphicAttribute;
import com.quavilio.jcarnac2d.model.layers.cgShapeListLayer;
import com.quavilio.jcarnac2d.model.models.cgContainerModel;
import com.quavilio.jcarnac2d.model.shapes.cgCommonShape;
import com.quavilio.jcarnac2d.model.shapes.cgPointSet;
import com.quavilio.jcarnac2d.model.shapes.cgSymbol;
import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class ShapeFileParserTest {
    @TempDir Path dir;

    /** Writes a .shp of the given type; each record is x,y pairs; Z values are 7, M values 9. */
    static Path writeShp(Path file, int type, double[]... recs) throws Exception {
        return writeShp(file, type, true, recs);
    }

    /** As above; without withM the records of a multi-part or multi-point type leave out their optional M block. */
    static Path writeShp(Path file, int type, boolean withM, double[]... recs) throws Exception {
        // The last digit gives the kind: 1 point, 3 polyline, 5 polygon, 8 multipoint. Types 11-18
        // add Z and M and 21-28 add M only, so 15 gives kind 5 with z and m true, and 25 gives
        // kind 5 with only m.
        int kind = type % 10;
        boolean z = type / 10 == 1, m = type > 10;
        // The file box starts inverted and each point widens it.
        double x0 = 1e9, y0 = 1e9, x1 = -1e9, y1 = -1e9;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        int n = 1;
        for (double[] r : recs) {
            int np = r.length / 2;
            // 100 + 40 per point is more than the largest record written: 48 header bytes, 16 per
            // point and two ranges of 16 + 8 per point.
            ByteBuffer b = ByteBuffer.allocate(100 + 40 * np).order(ByteOrder.LITTLE_ENDIAN);
            b.putInt(type);
            // A non-point record puts a 32-byte box at offset 4, then the part count (absent for
            // multipoints), the point count and the part start.
            if (kind != 1) {
                b.position(36);                        // record box left zero
                if (kind != 8) b.putInt(1);            // one part
                b.putInt(np);
                if (kind != 8) b.putInt(0);            // part starts at point 0
            }
            for (int i = 0; i < r.length; i += 2) {
                b.putDouble(r[i]).putDouble(r[i + 1]);
                x0 = Math.min(x0, r[i]); x1 = Math.max(x1, r[i]);
                y0 = Math.min(y0, r[i + 1]); y1 = Math.max(y1, r[i + 1]);
            }
            if (kind == 1) {
                if (z) b.putDouble(7);
                if (m) b.putDouble(9);
            } else {
                // k = 0 writes the Z block and k = 1 the M block. A Z type starts at 0, an M type
                // at 1 and a plain type at 2, which writes nothing. Without withM the loop stops
                // before the M block. Each block is a zero range followed by one value per point.
                for (int k = z ? 0 : m ? 1 : 2; k < (withM ? 2 : 1); k++) {
                    b.putDouble(0).putDouble(0);
                    for (int i = 0; i < np; i++) b.putDouble(k == 0 ? 7 : 9);
                }
            }
            // Record headers are big-endian: the 1-based record number, which the tests expect
            // back as the user handle, then the content length in 16-bit words.
            body.write(ByteBuffer.allocate(8).putInt(n++).putInt(b.position() / 2).array());
            body.write(b.array(), 0, b.position());
        }
        ByteBuffer h = ByteBuffer.allocate(100);
        h.putInt(9994).position(24);
        // The file length in 16-bit words sits big-endian at offset 24. From offset 28 the order
        // is little-endian: version 1000, the type, then the box as xmin, ymin, xmax, ymax.
        h.putInt((100 + body.size()) / 2).order(ByteOrder.LITTLE_ENDIAN).putInt(1000).putInt(type);
        h.putDouble(x0).putDouble(y0).putDouble(x1).putDouble(y1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(h.array());
        body.writeTo(out);
        return Files.write(file, out.toByteArray());
    }

    /**
     * The layer goes into a model before the parser gets it, and the attribute is tied to the same
     * model.
     */
    static cgShapeListLayer layerIn(ShapeFileParser p) {
        cgContainerModel model = new cgContainerModel();
        cgShapeListLayer layer = new cgShapeListLayer();
        model.addLayer(layer);
        p.setLayer(layer);
        p.setAttribute(new cgGraphicAttribute(model));
        return layer;
    }

    @Test
    void importsPolylinesFromUrlWithHandlesListenerAndHeaderBox() throws Exception {
        Path f = writeShp(dir.resolve("l.shp"), 3, new double[] {0, 0, 4, 2}, new double[] {1, 5, 3, 6, 2, 8});
        ShapeFileParser p = new ShapeFileParser();
        p.setURL(f.toUri().toURL());
        cgShapeListLayer layer = layerIn(p);
        int[] heard = {0};
        // With only two shapes the listener fires once, after the last shape.
        p.addShapesCreatedListener(() -> heard[0]++);
        p.decode();

        assertEquals(2, layer.getTotalShapes());
        cgPointSet second = (cgPointSet) layer.getShape(1);
        assertEquals(2, second.getUserHandle());
        assertEquals(3, second.getSize());
        assertEquals(8, second.getYAt(2));
        assertEquals(1, heard[0]);
        // x spans 0..4 across both records and y spans 0..8; the 8 comes from the second record's
        // last point.
        assertEquals(new cgRect(0, 0, 4, 8), p.getBBox());
    }

    @ParameterizedTest
    @ValueSource(ints = {1, 5, 8, 11, 13, 15, 18, 21, 23, 25, 28})
    void eachShapeTypeLoadsItsRecords(int type) throws Exception {
        boolean point = type % 10 == 1;
        // A non-point record is the closed ring (1,2),(5,2),(3,6),(1,2), and b is a shifted by 2
        // in x and y.
        double[] a = point ? new double[] {1, 2} : new double[] {1, 2, 5, 2, 3, 6, 1, 2};
        double[] b = point ? new double[] {3, 4} : new double[] {3, 4, 7, 4, 5, 8, 3, 4};
        ShapeFileParser p = new ShapeFileParser();
        p.setFilename(writeShp(dir.resolve("t.shp"), type, a, b).toString());
        cgShapeListLayer layer = layerIn(p);
        p.decode();

        assertEquals(2, layer.getTotalShapes(), "type " + type);
        for (int r = 0; r < 2; r++) {
            Object s = layer.getShape(r);
            double[] pts = r == 0 ? a : b;
            assertEquals(r + 1, ((cgCommonShape) s).getUserHandle());
            if (s instanceof cgPointSet) {
                cgPointSet ps = (cgPointSet) s;
                int at = type % 10 == 5 ? 1 : 2;              // cgPolygon stores its points reversed
                // Reversed, the ring reads (1,2),(3,6),(5,2),(1,2), so (3,6) sits at index 1 for a
                // polygon and at index 2 for a polyline.
                assertEquals(4, ps.getSize());
                assertEquals(pts[4], ps.getXAt(at));
                assertEquals(pts[5], ps.getYAt(at));
            } else if (point) {
                assertEquals(pts[0], ((cgSymbol) s).getAnchorX());
                assertEquals(pts[1], ((cgSymbol) s).getAnchorY());
            } else {
                // a multipoint symbol spans its points, grown by half its 10-unit size
                cgRect box = ((cgSymbol) s).getBoundingBox(new cgTransformation());
                // For record a the points span x 1..5 and y 2..6, so the box runs from (-4,-3) to
                // (10,11); pts[2] and pts[5] are the largest x and y.
                assertEquals(new cgRect(pts[0] - 5, pts[1] - 5, pts[2] + 5, pts[5] + 5), box);
            }
        }
        // The points give the box (1,2)-(3,4), and the rings of a and b together span (1,2)-(7,8).
        assertEquals(point ? new cgRect(1, 2, 3, 4) : new cgRect(1, 2, 7, 8), p.getBBox());
    }

    @ParameterizedTest
    @ValueSource(ints = {13, 15, 18, 23, 25, 28})
    void recordsWithoutTheirOptionalMBlockLoad(int type) throws Exception {
        double[] a = {1, 2, 5, 2, 3, 6, 1, 2};
        ShapeFileParser p = new ShapeFileParser();
        // Without the M block, types 13, 15 and 18 keep only their Z block, and 23, 25 and 28
        // carry no measure block at all. Each record's content therefore ends right after its Z
        // values or its points.
        p.setFilename(writeShp(dir.resolve("n.shp"), type, false, a, a).toString());
        cgShapeListLayer layer = layerIn(p);
        p.decode();

        assertEquals(2, layer.getTotalShapes(), "type " + type);
        assertEquals(new cgRect(1, 2, 5, 6), p.getBBox());
    }

    @Test
    void listenerHearsEveryHundredShapesAndTheRest() throws Exception {
        double[][] recs = new double[150][];
        for (int i = 0; i < recs.length; i++) recs[i] = new double[] {i, i};
        ShapeFileParser p = new ShapeFileParser();
        p.setFilename(writeShp(dir.resolve("p.shp"), 1, recs).toString());
        cgShapeListLayer layer = layerIn(p);
        int[] heard = {0};
        // Each notification adds the layer's count at that moment: 100 after the first hundred
        // shapes and 150 after the rest, 250 in all.
        p.addShapesCreatedListener(() -> heard[0] += layer.getTotalShapes());
        p.decode();
        assertEquals(100 + 150, heard[0]);
    }

    @Test
    void badHeaderIsRejected() throws Exception {
        Path f = writeShp(dir.resolve("b.shp"), 1, new double[] {0, 0});
        byte[] bytes = Files.readAllBytes(f);
        bytes[3] = 0;                                      // magic number
        Files.write(f, bytes);
        // bytes[3] is the low byte of the big-endian magic number, so 9994 (0x270A) becomes 9984
        // (0x2700), and setFilename rejects it before any decode.
        assertThrows(InvalidShapeFileHeaderException.class, () -> new ShapeFileParser().setFilename(f.toString()));
        bytes[3] = (byte) (9994 & 0xff);
        bytes[28] = 1;                                     // version
        Files.write(f, bytes);
        // Byte 28 is the low byte of the little-endian version, so 1000 (0x3E8) becomes 769
        // (0x301), while the restored magic number is valid again.
        assertThrows(InvalidShapeFileHeaderException.class, () -> new ShapeFileParser().setFilename(f.toString()));
    }
}
