package com.quavilio.jcarnac2d.edit.geometry;

import com.quavilio.jcarnac2d.util.cgRect;
import com.quavilio.jcarnac2d.util.cgTransformation;

    /**
    *This is the data passed to the cgGeometryEditor when fit-to-box operation is requested.
    *This class can also hold the transformation under which the operation is
    *to be executed.
    */
    public class cgFitToBoxEditOpData extends cgGeometryEditOpData
    {
        private cgRect _bbox = null;
        private cgTransformation _tr;

        /**
        *Constructs a new cgFitToBoxEditOpData.
        */
        public cgFitToBoxEditOpData(cgRect BoundingBox, cgTransformation Transformation )
        {
            super();
            _bbox = BoundingBox;
            _tr = Transformation;
        }

        /** Get the bounding box */
        public cgRect getBoundingBox()
        {
            return _bbox;
        }

        /** Put a new bounding box */
        public void putBoundingBox( cgRect BoundingBox )
        {
            _bbox = BoundingBox;
        }

        /** Stores the transformation matrix */
        public void putTransformation(cgTransformation Tr )
        {
            _tr = Tr;
        }

        /** Returns the current transformation matrix */
        public cgTransformation getTransformation()
        {
            return _tr;
        }
    }
