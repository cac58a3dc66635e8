// Stand-in server (stubs/server): the meta of a written book (title, author, generation, pages).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.kyori.adventure.text.Component;
import org.bukkit.inventory.meta.BookMeta;

public class StubBookMeta extends StubItemMeta implements BookMeta {
    /** A written book title holds at most 32 characters. */
    public static final int MAX_TITLE_LENGTH = 32;

    private String title;
    private String author;
    private Generation generation;
    private List<Component> pages = new ArrayList<>();

    @Override
    public String getTitle() { return title; }

    /** False (and unchanged) if the title is longer than 32 characters. */
    @Override
    public boolean setTitle(String title) {
        if (title != null && title.length() > MAX_TITLE_LENGTH) return false;
        this.title = title;
        return true;
    }

    @Override
    public String getAuthor() { return author; }

    @Override
    public void setAuthor(String author) { this.author = author; }

    /** Null until set. */
    @Override
    public Generation getGeneration() { return generation; }

    @Override
    public void setGeneration(Generation generation) { this.generation = generation; }

    /** An unmodifiable copy of the pages. */
    @Override
    public List<Component> pages() { return List.copyOf(pages); }

    /** Replaces the pages of this meta and returns it. */
    @Override
    public StubBookMeta pages(List<Component> pages) {
        if (pages == null) throw new IllegalArgumentException("Pages cannot be null");
        this.pages = new ArrayList<>(pages);
        return this;
    }

    @Override
    public StubBookMeta clone() {
        StubBookMeta copy = (StubBookMeta) super.clone();
        copy.pages = new ArrayList<>(pages);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && o instanceof StubBookMeta b && Objects.equals(title, b.title)
                && Objects.equals(author, b.author) && generation == b.generation && pages.equals(b.pages);
    }

    @Override
    public int hashCode() { return Objects.hash(super.hashCode(), title, author, generation, pages); }

    @Override
    public String toString() {
        return super.toString() + "{title=" + title + ", author=" + author + ", generation=" + generation
                + ", pages=" + pages.size() + "}";
    }
}
