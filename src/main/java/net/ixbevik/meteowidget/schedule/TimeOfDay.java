/*
 * Holds a 24-hour clock time as two public final fields, checked on construction so that code such
 * as TimeWindow can turn it into minutes since midnight with no further range checks. Equality and
 * hashing use both hours and minutes.
 */
package net.ixbevik.meteowidget.schedule;

import java.security.InvalidParameterException;

/**
 * An hours and minutes time
 * <p/>
 * Hours are 24 hours.
 */
public class TimeOfDay {

	public final int hours;
	public final int minutes;

	public TimeOfDay() {
		this(0, 0);
	}

	public TimeOfDay(int hours, int minutes) {
		// Valid hours are 0 to 23 and minutes 0 to 59. InvalidParameterException is unchecked, so
		// callers need not declare it.
		if (hours < 0 || hours > 23) {
			throw new InvalidParameterException("Hours must be greater that or equal to 0, and less than 24: " + hours);
		}

		if (minutes < 0 || minutes > 59) {
			throw new InvalidParameterException("Minutes must be greater that or equal to 0, and less than 60: " + minutes);
		}

		this.hours = hours;
		this.minutes = minutes;
	}

	@Override
	public String toString() {
		// Neither field is zero-padded, so 7:05 prints as "7:5".
		return Integer.toString(hours) + ":" + Integer.toString(minutes);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		TimeOfDay timeOfDay = (TimeOfDay) o;

		if (hours != timeOfDay.hours)
			return false;
		if (minutes != timeOfDay.minutes)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// For example, 7:30 hashes to 7 * 31 + 30 = 247.
		int result = hours;
		result = 31 * result + minutes;
		return result;
	}
}
