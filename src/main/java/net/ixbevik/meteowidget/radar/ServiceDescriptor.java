package net.ixbevik.meteowidget.radar;

import android.content.Context;

/**
 * Describes a RadarService and holds meta information about it. Used in both the
 * settings UI and the service factory to determine which RadarService to use.
 */
public final class ServiceDescriptor {

	private final int nameResId;
	private final String key;
	private final long period;
	private final BoundingBox area;
	private final String label;

	public ServiceDescriptor(int nameResId, String key, long period, BoundingBox area) {
		this.nameResId = nameResId;
		this.key = key;
		this.period = period;
		// Period is in milliseconds; e.g. 300000 gives the label "5 (min)".
		this.label = Long.toString(period / (60 * 1000)) + " (min)";
		this.area = area;
	}

	/**
	 * Use this form when the label should not be derived from the period, as for the 'Automatic'
	 * entry whose period is 0.
	 */
	public ServiceDescriptor(int nameResId, String key, long period, String label, BoundingBox area) {
		this.nameResId = nameResId;
		this.key = key;
		this.period = period;
		this.label = label;
		this.area = area;
	}

	public String getName(Context context) {
		return context.getString(nameResId);
	}

	public String getKey() {
		return key;
	}

	/**
	 * Every field is compared, so area must be non-null on this side.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		ServiceDescriptor that = (ServiceDescriptor) o;

		if (period != that.period)
			return false;
		if (nameResId != that.nameResId)
			return false;
		if (!key.equals(that.key))
			return false;
		if (!label.equals(that.label))
			return false;
		if (!area.equals(that.area))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = nameResId;
		result = 31 * result + key.hashCode();
		result = 31 * result + (int) (period ^ (period >>> 32));
		result = 31 * result + label.hashCode();
		return result;
	}

	public long getPeriod() {
		return period;
	}

	public String getLabel() {
		return label;
	}

	public BoundingBox getArea() {
		return area;
	}

	@Override
	public String toString() {
		return key;
	}
}
