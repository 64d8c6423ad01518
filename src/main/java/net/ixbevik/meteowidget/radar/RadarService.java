package net.ixbevik.meteowidget.radar;

import java.io.IOException;

import net.ixbevik.meteowidget.download.ContentDownloader;

/**
 * Implemented by classes which provide radar images services
 */
public interface RadarService {

	/**
	 * Return the default ServiceDescriptor for this RadarService
	 */
	ServiceDescriptor getDescriptor();

	/**
	 * Fetch an image from this service, using the supplied ContentDownloader
	 *
	 * @param downloader the ContentDownloader which can be used to fetch images
	 * @throws IOException an error occurred
	 */
	void fetchImage(ContentDownloader downloader) throws IOException ;
}
