package data;

/**
 * What services and receivers are given: the schedulers and the app's repository.
 */
public class DataComponent {
    private final SchedulerProvider schedulerProvider;
    private final AppDataRepository repository;

    public DataComponent(SchedulerProvider schedulerProvider, AppDataRepository repository) {
        this.schedulerProvider = schedulerProvider;
        this.repository = repository;
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }

    public AppDataRepository getRepository() {
        return repository;
    }
}
