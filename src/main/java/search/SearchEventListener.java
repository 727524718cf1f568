package search;

/**
 * Told of a search's progress: 1 the first result, 4 more results, 2 a step of progress, 8 the
 * end of the results.
 */
public interface SearchEventListener {
	void onSearchEvent( Searcher source, int eventCode );
}
