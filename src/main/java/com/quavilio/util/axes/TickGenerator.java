/*
 * Contract for axis tick generators: reset fixes the model range, hasNext and next walk the ticks,
 * and the getters describe the tick that next last returned.
 */
package com.quavilio.util.axes;

public interface TickGenerator {
    public final static int TICK_FIRST = 1;
    public final static int TICK_MIDDLE = 2;
    public final static int TICK_LAST = 3;
    
    public final static int TICK_MINOR = -1;
    public final static int TICK_REGULAR = 0;
    public final static int TICK_MAJOR = 1;
    
    public void reset(double start, double stop, double min, double max, 
                      double extent);
    public boolean hasNext();
    public Object next();
    public double getTickPosition();
    public int getTickType();
    public int getTickGrade();
}
