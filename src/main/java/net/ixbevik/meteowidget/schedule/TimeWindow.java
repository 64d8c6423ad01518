package net.ixbevik.meteowidget.schedule;

/**
 * A window of time, defined but a starting TimeOfDay and an ending TimeOfDay
 */
public class TimeWindow {
	public final TimeOfDay start;
	public final TimeOfDay end;

	/**
	 * Constructor for a TimeWindow
	 *
	 * @param start the start of the window
	 * @param end the end of the window
	 */
	public TimeWindow(TimeOfDay start, TimeOfDay end) {
		this.start = start;
		this.end = end;
	}

	/**
	 * Determine if a time is within the TimeWindow
	 *
	 * @param time the time to be checked
	 * @return true if time is within the window, false if not
	 */
	public boolean contains(TimeOfDay time) {
		boolean inside;

		int startMinutes = start.hours * 60 + start.minutes;
		int endMinutes = end.hours * 60 + end.minutes;
		int timeMinutes = time.hours * 60 + time.minutes;

		// Equal start and end is not treated as crossing midnight, so such a window holds exactly
		// that one minute.
		boolean crossesMidnight = endMinutes < startMinutes;

		if (crossesMidnight) {
			// 24 * 60 - 1 = 1439 is the last minute of the day, 23:59.
			inside = (startMinutes <= timeMinutes && timeMinutes <= (24 * 60 - 1)) ||
					(0 <= timeMinutes && endMinutes >= timeMinutes);
		} else {
			inside = (startMinutes <= timeMinutes && endMinutes >= timeMinutes);
		}

		return inside;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		final TimeWindow that = (TimeWindow) o;
		return end.equals(that.end) &&
				start.equals(that.start);
	}

	@Override
	public int hashCode() {
		int result = start.hashCode();
		result = 31 * result + end.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return start.toString() + " - " + end.toString();
	}
}
