/*
 * Stores a signed fixed-point number in a long, where 1,000,000,000 raw units make one whole unit.
 * Whole numbers go in and come out as int, while arithmetic acts on the raw value.
 */
package unnamed;

/**
 * Fixed-point value scaled by 10^9.
 */
public final class TimeValue {

    public long nanos;

    public TimeValue() {}

    public TimeValue(int seconds) {
        setSeconds(seconds);
    }

    public final void setSeconds(int seconds) {
        nanos = seconds * 1000000000L;
    }

    public final void assign(TimeValue other) {
        nanos = other.nanos;
    }

    public final void addTime(TimeValue other) {
        nanos += other.nanos;
    }

    public final void addSeconds(int seconds) {
        nanos += seconds * 1000000000L;
    }

    public final void subtractTime(TimeValue other) {
        nanos -= other.nanos;
    }

    public final void subtractNanos(long n) {
        nanos -= n;
    }

    public final void multiplyNanos(long n) {
        nanos *= n;
    }

    /**
     * Dividing raw by raw gives an unscaled ratio: 3,000,000,000 / 1,500,000,000 leaves nanos at 2
     * and getSeconds at 0.
     */
    public final void divideTime(TimeValue other) {
        nanos /= other.nanos;
    }

    public final void divideBySeconds(int seconds) {
        nanos /= (seconds * 1000000000L);
    }

    public final void divideNanos(long n) {
        nanos /= n;
    }

    public final int getSeconds() {
        // Truncates toward zero: a raw value of -1,500,000,000 gives -1.
        return (int)(nanos / 1000000000L);
    }
}
