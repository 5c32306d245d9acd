package listener;

/** Host of a registration or profile step: the step at this index is finished. */
public interface ClickCallback {
    void onClick(int index);
}
