package tasks;

public interface TaskListener2 {
    void onFailure(Exception error);
}
