package net.ixbevik.meteowidget.radar;

import android.location.Location;

/**
 * A rectangular lat/long area on the earths surface defined by N/S/W/E */
public class BoundingBox {
	private final double north;
	private final double south;
	private final double west;
	private final double east;

	/**
	 * check validity of latitude and longitude arguments
	 *
	 * @param north northern latitude limit
	 * @param south southern latitude limit
	 * @param west  western longitude limit
	 * @param east  eastern longitude limit
	 */
	public BoundingBox(double north, double south, double west, double east) {
		// Only latitudes are range checked; longitudes may be any value and are normalized below.
		if (north > 90.0 || north < -90.0) {
			throw new IllegalArgumentException("Cannot have a latitude greater than 90.0 or less than -90.0");
		}

		if (south > 90.0 || south < -90.0) {
			throw new IllegalArgumentException("Cannot have a latitude greater than 90.0 or less than -90.0");
		}

		if (south > north) {
			throw new IllegalArgumentException("'south' limit should be further south than 'north' limit");
		}

		// Because south must not exceed north and they cannot be equal, the box always has some
		// height.
		if (north == south) {
			throw new IllegalArgumentException("'north' and 'south' cannot be the same as it defines an empty region");
		}

		if (west == east) {
			throw new IllegalArgumentException("'west' and 'east' cannot be the same as it defines an empty region");
		}

		this.north = north;
		this.south = south;

		// After normalization west is in [0, 360) and east is moved to at least west, so a box
		// across the 180 meridian, e.g. west 170 and east -170, is stored as 170 to 190.
		this.west = normalizeLongitude(west);
		double eastNormal = normalizeLongitude(east);
		// Equal west and east were rejected above, so values that normalize to the same longitude
		// differ by a multiple of 360 and span the whole circle.
		while (eastNormal <= this.west) {
			eastNormal += 360.0;
		}
		this.east = eastNormal;
	}

	/**
	 * Check if a point (lat/long) is contained within the rectangle this Boundingbox defines
	 *
	 * @param location to check
	 * @return true if location is within rectangle, false it not
	 */
	public boolean contains(Location location) {
		double latitude = location.getLatitude();
		double longitude = normalizeLongitude(location.getLongitude());
		// east may have been shifted past 360 to stay east of west, so shift the point the same way
		if (longitude < west) {
			longitude += 360.0;
		}
		return latitude <= north && latitude >= south && longitude >= west && longitude <= east;
	}

	/**
	 * Normalize a negative longitude by adding 360 until it is no longer negative
	 *
	 * @param longitude the longitude to normalize
	 * @return the normalized longitude
	 */
	private double normalizeLongitude(double longitude) {
		// Only negative values are shifted; values of 360 or more are left as they are.
		while (longitude < 0.0)
			longitude = longitude + 360.0;

		return longitude;
	}

	@Override
	public String toString() {
		return "North: " + north + ", South: " + south + ", West: " + west + ", East: " + east;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		BoundingBox that = (BoundingBox) o;

		if (Double.compare(that.east, east) != 0)
			return false;
		if (Double.compare(that.north, north) != 0)
			return false;
		if (Double.compare(that.south, south) != 0)
			return false;
		if (Double.compare(that.west, west) != 0)
			return false;

		return true;
	}
}
