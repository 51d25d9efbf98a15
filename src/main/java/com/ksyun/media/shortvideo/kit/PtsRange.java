/*
 * Holds a start and end timestamp pair as public longs, with no checks.
 */
package com.ksyun.media.shortvideo.kit;

public class PtsRange {
    public long start;
    public long end;

}
