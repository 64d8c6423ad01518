package net.ixbevik.meteowidget.radar;

import java.util.ArrayList;
import java.util.List;

import net.ixbevik.meteowidget.meteocat.MeteoCatRadarImageService;

/**
 * Registry of the currently declared services which can be used.
 *
 * It includes a default service descriptor for the 'Automatic' selection which
 * registers the complete list
 */
public class ServiceRegistry {
	/**
	 * Order matters: the 'Automatic' entry must stay at index 0 because ServiceFactory skips the
	 * first entry when picking a service by location.
	 */
	private final static List<ServiceDescriptor> services = new ArrayList<ServiceDescriptor>();

	static {
		services.add(ServiceFactory.AUTOMATIC);
		services.add(MeteoCatRadarImageService.SERVICE_INFO);
	}


	/**
	 * Get the list of RadarImageService and their description
	 *
	 * @return a List of ServiceDescriptor
	 */
	public List<ServiceDescriptor> getServices() {
		// The shared static list itself is returned, so any change by a caller affects every
		// registry instance.
		return services;
	}


	/**
	 * Get the ServiceDescriptor for a named service
	 *
	 * @param name of service to find
	 * @param deflt name of service as fallback default if not found
	 * @return the ServiceDescriptor found, or the default service, or null
	 */
	public ServiceDescriptor findService(String name, String deflt) {
		// Looks up by key, first for name and then for deflt; returns null only when neither key
		// is registered.
		for (ServiceDescriptor svcDesc : getServices()) {
			if (svcDesc.getKey().equals(name)) {
				return svcDesc;
			}
		}

		if (deflt != null) {
			for (ServiceDescriptor svcDesc : getServices()) {
				if (svcDesc.getKey().equals(deflt)) {
					return svcDesc;
				}
			}
		}

		return null;
	}


	/**
	 * Find the ServiceDescriptor that matches a service in a list
	 *
	 * @param list of ServiceDescriptor to search
	 * @param svcDesc to look for
	 * @param deflt to return if svcDesc is not found
	 * @return the index of svcDesc in services, or deflt if not found
	 */
	public static int indexOfService(List<ServiceDescriptor> list, ServiceDescriptor svcDesc, int deflt) {
		// Matching is by key only, so descriptors with different periods or labels still count as
		// the same service.
		for (int i = 0; i < list.size(); i++) {
			ServiceDescriptor descriptor = list.get(i);
			if (descriptor.getKey().equals(svcDesc.getKey())) {
				return i;
			}
		}

		return deflt;
	}
}
