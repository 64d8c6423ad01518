package net.ixbevik.meteowidget.radar;

import android.content.Context;
import android.location.Location;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import net.ixbevik.Common.cache.NamedFileCache;
import net.ixbevik.Common.log.TraceLogger;
import net.ixbevik.meteowidget.R;
import net.ixbevik.meteowidget.location.LocationUtils;
import net.ixbevik.meteowidget.settings.SettingsStore;

/**
 * Create a RadarImageService automatically
 * <p/>
 * The factory can either be asked to create a specific service, in which case it will attempt to do
 * so.
 * <p/>
 * Or the factory can be asked to choose one automatically. In that case, it will use the location of
 * the widget to select from the list of SERVICES those that operate in that area, then pick one
 * from among those if there are more than one.
 */
public class ServiceFactory {
	private final static TraceLogger log = new TraceLogger("RadarImageServiceFactory");
	public static final ServiceDescriptor AUTOMATIC =
			new ServiceDescriptor(R.string.automatic_service_name, "automatic", 0,
					"Service default", null);

	/**
	 * Create a RadarImageService and set its FileCache working directory
	 *
	 * @param settings      the SettingsStore containing the users service settings
	 * @param locationUtils utility class to access the location providers
	 * @param context       the context this is being executed from
	 * @param cache         the NamedFileCache in use.
	 * @param registry      the registry of available services
	 * @return the RadarImageService, or null if none could be chosen
	 * @throws InstantiationException if the service cannot be created.
	 */
	public RadarService createService(final Context context, SettingsStore settings, final NamedFileCache cache,
									  final LocationUtils locationUtils, ServiceRegistry registry)
			throws InstantiationException {
		RadarService service;

		// check what service has been setup
		String serviceName = settings.getServiceName(context, "automatic");
		if ("automatic".equals(serviceName)) {
			log.debug("Automatic is selected, calling getServiceAutomatically()");
			service = getServiceAutomatically(context, locationUtils, registry);
		} else {
			log.debug("Specific service is selected, calling serviceFromClassName() for classname: " + serviceName);
			// A specific service's key is used as a fully qualified class name, so a key must name
			// a RadarService with a public no-argument constructor.
			service = createServiceFromClassName(serviceName);
		}

		// The cache directory is named after the service's display name, so each service keeps its
		// files apart.
		if (service != null) {
			try {
				cache.openDirectory(service.getDescriptor().getName(context));
			} catch (IOException e) {
				throw new InstantiationException("Could not set the working directory for the " +
						"FileCache of the created service");
			}
		}

		return service;
	}

	/**
	 * Create a RadarImageService given the full classname of the service class
	 *
	 * @param serviceName the full classname of the RadarImageService subclass to instantiate
	 * @return the RadarImageService instantiated
	 * @throws InstantiationException if the instance could not be created
	 */
	private RadarService createServiceFromClassName(String serviceName) throws InstantiationException {
		RadarService newService;
		log.enter();

		try {
			log.debug("Trying to construct from classname: '" + serviceName + "'");

			// get access to the class that is the selected service
			Class<?> serviceClass = Class.forName(serviceName);
			log.debug("Found class: " + serviceClass.getName() + ", now looking for constructor");

			// get access to the constructor of this class
			Constructor<?> constructor = serviceClass.getConstructor();

			// create an instance of this class
			newService = (RadarService) constructor.newInstance();
		} catch (Exception e) {
			throw new InstantiationException("IllegalAccess");
		} finally {
			log.exit();
		}

		return newService;
	}

	/**
	 * Find a service for this location. If more than one service could cover this location
	 * choose from among them.
	 *
	 * @param context       used for looking up strings
	 * @param locationUtils used to find the last location
	 * @param registry      the registry of available services
	 * @return a RadarImageService, or null if no service covers the location
	 * @throws InstantiationException if a covering service could not be created
	 */
	private RadarService getServiceAutomatically(Context context, LocationUtils locationUtils,
												 ServiceRegistry registry) throws InstantiationException {
		log.enter();
		RadarService service = null;
		List<ServiceDescriptor> services = registry.getServices();
		List<RadarService> candidates = new ArrayList<RadarService>();

		// find location that is available
		Location loc = locationUtils.getLastLocation(context);

		if (loc != null) {
			// find out which services report data in this region, skipping the 'automatic' entry
			for (int i = 1; i < services.size(); i++) {
				ServiceDescriptor svcDesc = services.get(i);
				if (svcDesc.getArea().contains(loc)) {
					// The candidates list holds created RadarService instances, not descriptors,
					// so one failing service fails the whole automatic choice.
					candidates.add(createServiceFromClassName(svcDesc.getKey()));
				}
			}
		}

		// select according to the number of candidates
		switch (candidates.size()) {
			case 0:
				// no service covers this region, or no location could be found
				break;
			case 1:
				service = candidates.get(0);
				break;
			default:
				service = chooseService(candidates, loc);
		}

		log.exit();
		return service;
	}

	/**
	 * Choose which from among a number of services which cover a region it is best to use
	 *
	 * @param services list of candidate services
	 * @param latLng   the location to be used to select service
	 * @return the selected service
	 */
	private RadarService chooseService(final List<RadarService> services, final Location latLng) {
		// always picks the first candidate
		return services.get(0);
	}
}
